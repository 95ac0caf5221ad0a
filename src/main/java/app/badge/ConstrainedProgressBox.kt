/*
 * Lays out a circular progress badge inside the parent's constraints: a progress arc, a clipped
 * circular surface, a centred remote image and, when allowed, a highlight ring. The kind of
 * progressData picks the progress source: date-based data is refreshed by a loop, simple data is
 * converted once, and anything else shows zero. The image request's callbacks write visibleState,
 * which greys the surface and gates the ring.
 */
package app.badge

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.DpSize
import app.image.getImageLoader
import app.theme.PlaceholderColor
import coil3.compose.AsyncImage

@Composable
fun BoxWithConstraintsScope.ConstrainedProgressBox(
    progressData: ControlParcelable?,
    colorValue: Color,
    label: String,
    enabled: Boolean,
    visibleState: MutableState<Boolean>,
) {
    // One sixth of the width: a maxWidth of 120.dp gives about 20.dp, so the surface is about
    // 100.dp across.
    val horizontalPadding = this@ConstrainedProgressBox.maxWidth * 0.1665f
    // Keyed on maxWidth so the square is rebuilt only when the width changes; maxHeight plays no
    // part in it.
    val sizeState = remember(maxWidth) {
        derivedStateOf { DpSize(maxWidth, maxWidth) }
    }
    val progressState: State<Float> = when (progressData) {
        is DateProgressData -> produceState(progressData.getProgress(), progressData) {
            // Starts from the current progress and restarts the loop whenever progressData
            // changes.
            progressUpdateLoop(this, progressData)
        }
        is SimpleProgressData -> remember(progressData) {
            val progress = progressData.progress
            // Integers are percentages, floats are already fractions.
            val fraction = when (progress) {
                is Int -> {
                    // For example, 50 becomes 0.5f, while 101 fails the require with
                    // IllegalArgumentException; Float values pass through without a range check.
                    require(progress in 0..100) { "$progress is not in the range [0..100]" }
                    progress / 100f
                }
                is Float -> progress
                else -> throw IllegalArgumentException("${progress::class.simpleName} is not handled")
            }
            mutableFloatStateOf(fraction)
        }
        else -> remember { mutableFloatStateOf(0f) }
    }
    CircularProgress(progressState.value, sizeState.value, horizontalPadding, colorValue)
    // The surface is grey while the image is not showing and in preview.
    BadgeSurface(
        modifier = Modifier
            .size(maxWidth - horizontalPadding)
            .align(Alignment.Center)
            .clip(CircleShape),
        color = if (!visibleState.value || LocalInspectionMode.current) Color.Gray else Color.Unspecified,
        content = BadgeSurfaceContent,
    )
    val imageModifier = Modifier
        .width(maxWidth * 0.63f)
        .height(maxHeight * 0.43f)
        .align(Alignment.Center)
    val placeholder = if (LocalInspectionMode.current) ColorPainter(PlaceholderColor) else null
    val context = LocalContext.current
    // Positional arguments: model label, no content description, loader, modifier, placeholder,
    // null error and fallback painters, then the loading, success and error callbacks, which hide,
    // show and hide the badge.
    AsyncImage(
        label,
        null,
        getImageLoader(context),
        imageModifier,
        placeholder,
        null,
        null,
        { visibleState.value = false },
        { visibleState.value = true },
        { visibleState.value = false },
    )
    // The ring appears only after a successful load, when enabled, and never in preview.
    if (visibleState.value && enabled && !LocalInspectionMode.current) {
        HighlightRing(sizeState.value, horizontalPadding)
    }
}
