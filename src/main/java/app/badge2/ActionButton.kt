package app.badge2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs

/**
 * A button drawn in the state colours of [size]. Without [content] it shows [text] on one line (a column of buttons
 * as narrow as it can be still fits it). While
 * [isLoading] it shows a progress indicator after the label and takes no clicks.
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    text: CharSequence,
    modifier: Modifier = Modifier,
    size: AnimatedButtonStyle = FixedMediumSize.instance,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val backgroundColor = size.backgroundColor(enabled, null, interactionSource)
    val contentColor = size.contentColor(enabled, null, interactionSource)
    Row(
        modifier = modifier
            .background(backgroundColor.value, RoundedCornerShape(8.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled && !isLoading,
                onClick = onClick,
            )
            .padding(size.paddingValues),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor.value) {
            if (content != null) {
                content()
            } else {
                Text(text = text.toString(), Modifier.width(IntrinsicSize.Max), color = contentColor.value, maxLines = 1)
            }
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = contentColor.value,
                    strokeWidth = 2.dp,
                )
            }
        }
    }
}

/**
 * One [ActionButton] per spec, side by side, each with the spec's title, size, enabled flag and
 * action; a spec's onFocus runs when its button gains focus.
 */
@Composable
fun ActionButtons(
    buttons: List<ButtonSpecs>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        buttons.forEach { button ->
            ActionButton(
                onClick = { button.action() },
                text = button.title.resolveCharSequence(context),
                modifier = Modifier.onFocusChanged { if (it.isFocused) button.onFocus() },
                size = button.type,
                enabled = button.enabled,
            )
        }
    }
}

/**
 * The same row of buttons as [ActionButtons], under the name the purchase screens call.
 */
@Composable
fun ButtonsRow(
    buttons: List<ButtonSpecs>,
    modifier: Modifier = Modifier,
) = ActionButtons(buttons, modifier)
