package details

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.LocalAppTypography
import app.theme.LocalShapes
import app.ui.components.AppText
import app.ui.model.Badge2
import app.ui.model.Separator
import app.ui.model.Text as TextItem
import app.ui.model.UiMetadata
import shimmer.shimmer

/**
 * A programme's description in at most [maxLines] lines, taking at least [minLines]; with [onClick] it can be
 * focused (outlined) and clicked (the screens open the full text).
 */
@Composable
fun ProgramDescriptionText(modifier: Modifier, description: String?, maxLines: Int, minLines: Int, onClick: (() -> Unit)?) {
    Text(
        description ?: "",
        modifier.focusOutline(onClick),
        style = LocalAppTypography.current.body,
        maxLines = maxLines.coerceAtLeast(1),
        minLines = minLines.coerceIn(1, maxLines.coerceAtLeast(1)),
    )
}

/** A programme's details line: its data items' texts and badges, with " · " for each separator (icons are left out). */
@Composable
fun ProgramDetailsText(modifier: Modifier, details: List<Any>) {
    val context = LocalContext.current
    val line = details.joinToString("") { item ->
        when (item) {
            is TextItem -> item.text.resolveString(context)
            is Badge2 -> item.text?.resolveString(context)?.let { " $it " }.orEmpty()
            is Separator -> " · "
            else -> ""
        }
    }
    AppText(line, modifier, style = LocalAppTypography.current.caption, maxLines = 1)
}

/**
 * A programme's information: its first [itemCount] metadata, one "key: value" line each; [selectedIndex] is the
 * line that opens the rest with [onClick].
 */
@Composable
fun ProgramInfoRow(info: List<UiMetadata>, itemCount: Int, selectedIndex: Int, onClick: (() -> Unit)?) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        info.take(itemCount).forEachIndexed { index, metadata ->
            AppText(
                "${metadata.key}: ${metadata.value}",
                if (index == selectedIndex) Modifier.focusOutline(onClick) else Modifier,
                style = LocalAppTypography.current.caption,
                maxLines = 1,
            )
        }
    }
}

/** The description's place while its programme loads. */
@Composable
fun DescriptionSkeleton(modifier: Modifier) = SkeletonLines(modifier, 4, 528)

/** The details line's place while its programme loads. */
@Composable
fun DetailsSkeleton(modifier: Modifier) = SkeletonLines(modifier, 1, 400)

/** The information's place while its programme loads. */
@Composable
fun InfoSkeleton(modifier: Modifier) = SkeletonLines(modifier, 3, 300)

@Composable
private fun SkeletonLines(modifier: Modifier, count: Int, width: Int) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        repeat(count) { Box(Modifier.size(width.dp, 16.dp).clip(LocalShapes.current.small).shimmer()) }
    }
}

/** Focusable and clickable with [onClick] (outlined while focused); unchanged without it. */
@Composable
private fun Modifier.focusOutline(onClick: (() -> Unit)?): Modifier {
    if (onClick == null) return this
    var focused by remember { mutableStateOf(false) }
    return this
        .onFocusChanged { focused = it.isFocused }
        .border(2.dp, if (focused) ColorPalette.FocusBorder else ColorPalette.Black.copy(alpha = 0f), LocalShapes.current.small)
        .padding(4.dp)
        .clickable(onClick = onClick)
}
