package app.badge2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.badge.Badge
import app.badge.BadgeIcon
import app.badge.ProvideTextStyle
import app.ui.model.Badge2
import app.ui.model.Icon

/**
 * One badge ([Badge]) with [textStyle] as the default text style of its content.
 */
@Composable
fun BadgeDisplay(modifier: Modifier, textStyle: TextStyle, item: Badge2) {
    ProvideTextStyle(textStyle) {
        Badge(modifier, item)
    }
}

/**
 * A settings row that switches an option: [icon], [text] and a switch showing [checked]; a click passes the
 * opposite value to [onClick]. While [isLoading] a progress indicator replaces the switch and clicks are ignored.
 */
@Composable
fun SwitchItem(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onClick: (Boolean) -> Unit,
    text: String,
    icon: Icon? = null,
    isLoading: Boolean = false,
) {
    Row(
        modifier = modifier
            .toggleable(value = checked, enabled = !isLoading, onValueChange = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            BadgeIcon(icon = icon)
        }
        Text(text = text, modifier = Modifier.weight(1f))
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}

/**
 * A button with [text] in the state colours of [size], and the drawable [iconResId] before the
 * text when one is given.
 */
@Composable
fun TextButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    size: AnimatedButtonStyle = FixedMediumSize.instance,
    iconResId: Int? = null,
) {
    IconTextButton(
        onClick = onClick,
        text = text,
        modifier = modifier,
        size = size,
        icon = iconResId?.let { id -> { androidx.compose.material3.Icon(painterResource(id), contentDescription = null) } },
    )
}

/** A button with [text] and, before it, [icon] (drawn in the button's content colour). */
@Composable
fun IconTextButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    size: AnimatedButtonStyle = FixedMediumSize.instance,
    icon: (@Composable () -> Unit)? = null,
) {
    ActionButton(onClick = onClick, text = text, modifier = modifier, size = size) {
        icon?.invoke()
        Text(text = text.toString(), color = androidx.compose.material3.LocalContentColor.current)
    }
}

/**
 * A message button shown for [animationDurationMs]: when that time has run out since it was shown,
 * [onDisplayTimeout] runs. With [fill], the button fills from the start to the end over that time
 * and shows [filledIcon]; without, it stays unfilled and shows [unfilledIcon]. Both icons get the
 * content colour.
 */
@Composable
fun SnackbarMessage(
    onClick: () -> Unit,
    onDisplayTimeout: () -> Unit,
    text: CharSequence,
    animationDurationMs: Long,
    fill: Boolean,
    modifier: Modifier = Modifier,
    filledIcon: @Composable (Color) -> Unit,
    unfilledIcon: @Composable (Color) -> Unit,
) {
    val style = FixedMediumSize.instance
    val interactionSource = remember { MutableInteractionSource() }
    val background = style.backgroundColor(true, null, interactionSource).value
    val content = style.contentColor(true, null, interactionSource).value
    val progress = remember { Animatable(0f) }
    val timeout by rememberUpdatedState(onDisplayTimeout)
    LaunchedEffect(Unit) {
        progress.animateTo(1f, tween(animationDurationMs.toInt(), easing = LinearEasing))
        timeout()
    }
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier
            .clip(shape)
            .background(background, shape)
            .drawBehind {
                if (fill) drawRect(content.copy(alpha = 0.3f), size = Size(size.width * progress.value, size.height))
            }
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(style.paddingValues),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (fill) filledIcon(content) else unfilledIcon(content)
        Text(text = text.toString(), color = content)
    }
}
