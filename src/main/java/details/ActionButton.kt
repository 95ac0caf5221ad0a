package details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A programme screen's button: its [icon] ([focusedIcon] while focused; 0 for none) and its label [text], which a
 * button with an icon shows only while focused (the row then fits beside the programme's poster). An
 * [isSelected] button takes the focus through [focusRequester] when it shows; a disabled one takes no clicks.
 */
@Composable
fun ActionButton(
    @StringRes text: Int,
    @DrawableRes icon: Int,
    @DrawableRes focusedIcon: Int?,
    modifier: Modifier,
    isSelected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    focusRequester: FocusRequester,
) {
    var focused by remember { mutableStateOf(false) }
    val shownIcon = if (focused) focusedIcon ?: icon else icon
    val label = if (text != 0) stringResource(text) else ""
    app.badge2.ActionButton(
        onClick = onClick,
        text = label,
        modifier = Modifier.onFocusChanged { focused = it.isFocused }.then(modifier),
        enabled = enabled,
    ) {
        if (shownIcon != 0) Image(painterResource(shownIcon), null, Modifier.size(20.dp))
        if (label.isNotEmpty() && (focused || shownIcon == 0)) Text(label, color = LocalContentColor.current)
    }
    if (isSelected) LaunchedEffect(Unit) { focusRequester.requestFocus() }
}
