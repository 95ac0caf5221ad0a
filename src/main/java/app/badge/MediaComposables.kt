package app.badge

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.badge2.AnimatedButtonStyle

/**
 * A progress ring of [size] filled to [progress] (0 to 1) in [color], over [trackColor] (none: no track).
 */
@Composable
@JvmName("CircularProgress")
fun CircularProgress(progress: Float, size: Dp, strokeWidth: Dp, color: Color, trackColor: Color? = null) {
    CircularProgressIndicator(
        progress = { progress },
        modifier = Modifier.size(size),
        color = color,
        strokeWidth = strokeWidth,
        trackColor = trackColor ?: Color.Transparent,
    )
}

/** The ring in a square of [size]'s width. */
@Composable
fun CircularProgress(progress: Float, size: DpSize, strokeWidth: Dp, color: Color) {
    CircularProgress(progress, size.width, strokeWidth, color)
}

/**
 * A selectable button in the state colours of [type]: [icon] (tinted) beside [text], the icon at the end when the
 * type's icon gravity says so; [label] is what a screen reader reads.
 */
@Composable
fun ChoiceButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape,
    type: AnimatedButtonStyle,
    label: CharSequence,
    enabled: Boolean = true,
    selected: Boolean = false,
    interactionSource: MutableInteractionSource,
    indication: Indication? = null,
    icon: @Composable (Color) -> Unit,
    text: String,
) {
    val background = type.backgroundColor(enabled, selected, interactionSource).value
    val content = type.contentColor(enabled, selected, interactionSource).value
    val tint = type.iconTint(enabled, interactionSource).value
    Row(
        modifier = modifier
            .clip(shape)
            .background(background, shape)
            .clickable(interactionSource, indication, enabled, onClick = onClick)
            .semantics { contentDescription = label.toString() }
            .padding(type.paddingValues),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (type.iconGravity != IconPosition.END) {
            icon(tint)
        }
        Text(text = text, color = content)
        if (type.iconGravity == IconPosition.END) {
            icon(tint)
        }
    }
}

/**
 * A [title] above a [subtitle], centred, [space] apart, each in its own style and modifier; a null
 * text is left out. With [isPlaying], the texts fade in when first shown.
 */
@Composable
fun TitledRow(
    titleModifier: Modifier = Modifier,
    descriptionModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    titleColor: TextStyle? = null,
    descriptionColor: TextStyle? = null,
    space: Dp = 0.dp,
    isPlaying: Boolean = false,
) {
    val shown = remember { MutableTransitionState(!isPlaying).apply { targetState = true } }
    AnimatedVisibility(visibleState = shown, modifier = modifier, enter = fadeIn()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (title != null) {
                Text(text = title, modifier = titleModifier, style = titleColor ?: TextStyle.Default, textAlign = TextAlign.Center)
            }
            if (subtitle != null) {
                Text(text = subtitle, modifier = descriptionModifier, style = descriptionColor ?: TextStyle.Default, textAlign = TextAlign.Center)
            }
        }
    }
}
