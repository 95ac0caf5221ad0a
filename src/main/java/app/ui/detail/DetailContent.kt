/*
 * Builds a detail header in a ConstraintLayout. A box sized from widthState holds an optional
 * player overlay, a banner image and a darkening gradient. A lock indicator, a logo and a title
 * are pinned to the box's corners through ConstraintBlock kinds 0, 1 and 2. Reading widthState and
 * loadingFlag during composition makes the content recompose when either value changes. The logo's
 * progress comes from parsing info's start and end times, and is null when that parse returns
 * null.
 */
package app.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.badge.DateProgressData
import app.badge.LockIndicator
import app.badge.SequenceText
import app.badge2.LogoImage
import app.player.compose.LoadingOverlay
import app.progress.ProgressRingData
import app.scte35.ads.ActionsParser
import app.theme.ColorPalette
import app.theme.LocalShapes
import app.typeface.toColor
import app.typography.LocalTypography
import app.ui.model.LockState
import app.ui.modifier.outline
import com.google.android.gms.internal.measurement.h2_2
import mosaic2.PlayerState

@Composable
fun DetailContent(
    withInsets: Boolean,
    logo: LockState,
    info: ProgressRingData,
    title: String,
    widthState: State<Size>,
    mapParams: PlayerState?,
    imageUrl: String,
    imageDescription: String,
    loadingFlag: State<Boolean>
) {
    // Each child is placed only by its constrainAs block; the header box is centered in the parent
    // by ParentConstraintBlock.
    ConstraintLayout {
        // The first reference is the header box, and the other three children are linked to its
        // edges.
        val (guideline, guideline2, guideline3, guideline4) = createRefs()

        // Header: sized from state, outlined when insets are shown, clipped to the card shape
        Box(
            modifier =
            Modifier.constrainAs(guideline, ParentConstraintBlock)
                .size(widthState.value.width.dp, widthState.value.height.dp)
                .then(if (withInsets) Modifier.outline(2, ColorPalette.accent, LocalShapes.current.card) else Modifier)
                .clip(LocalShapes.current.card),
        ) {
            // The overlay needs player parameters and insets to be shown; as the first child of
            // the Box, it is drawn beneath the banner and the gradient.
            if (mapParams != null && withInsets) {
                LoadingOverlay(
                    mapParams.playerState,
                    mapParams.playerEvent,
                    mapParams.seekHandler,
                    mapParams.showDebugPanel,
                    mapParams.driver,
                    mapParams.actionId
                )
            }
            // Banner image
            val isLoading = loadingFlag.value
            // While loading, no banner is drawn, so only the gradient shows above the overlay.
            if (!isLoading) {
                h2_2.a(imageUrl, imageDescription, Modifier.fillMaxSize())
            }

            // Overlay gradient
            val alpha = 0.8f
            // The gradient holds color0 from the top down to the midpoint, then blends to the
            // background at 0.8 alpha by the bottom edge; at three quarters of the height the
            // color is about halfway between the two.
            val p0 = 0.5f
            val color0 = Color.g
            val p1 = 1f
            val color1 = ColorPalette.background.copy(alpha = alpha)
            // This Box is the last child, so the gradient is drawn over both the banner and the
            // overlay.
            Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(p0 to color0, p1 to color1)))
        }

        // Lock indicator at the header's top-end corner
        LockIndicator(
            lockState = logo,
            modifier = Modifier.constrainAs(guideline2, ConstraintBlock(0, guideline)),
        )

        // Logo with date progress at the header's bottom-start corner
        LogoImage(
            modifier = c_2.h(Modifier.constrainAs(guideline3, ConstraintBlock(1, guideline)), 7),
            iconName = info.iconName ?: "",
            color = info.iconColorHex?.toColor() ?: Color.h,
            progress = (ActionsParser.parseDateRange(info.startTime, info.endTime)
                ?.let { (s, e) -> DateProgressData(s, e) }),
            description = imageDescription
        )

        // Title at the header's bottom-end corner
        SequenceText(
            text = title,
            modifier = c_2.h(Modifier.constrainAs(guideline4, ConstraintBlock(2, guideline)), 7),
            style = LocalTypography.current.title,
        )
    }
}
