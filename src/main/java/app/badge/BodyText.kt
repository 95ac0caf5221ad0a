/*
 * Draws one focusable, clickable text row whose colours follow its own focus state: a remembered
 * flag, set by the focus callback, picks both the row's background and the colour given to the
 * icon and text.
 */
package app.badge

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.theme.LocalAppTypography
import app.ui.components.AppText

/**
 * A clickable row of body text that [requester] can focus, on [tvColor] while unfocused and
 * inverted (white, dark text) while focused. [leadingIcon] is drawn before the text in the text
 * colour; a null [text] shows an empty label.
 */
@Composable
fun BodyText(
    text: String?,
    tvColor: Color,
    requester: FocusRequester,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
) {
    // Local remembered state, so focus is tracked by the row itself rather than passed in; it
    // starts false, so the first frame draws the unfocused colours.
    var focused by remember { mutableStateOf(false) }
    // Modifier order matters: onFocusChanged comes before background so the flag drives the fill,
    // and padding comes last so the background and click area both cover the padded space.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .onFocusChanged { focused = it.isFocused }
            .background(if (focused) ColorPalette.White else tvColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val contentColor = if (focused) ColorPalette.Grey700 else ColorPalette.White
        if (leadingIcon != null) {
            // Providing LocalContentColor here lets an icon that uses the default tint switch from
            // white to grey along with the text.
            CompositionLocalProvider(LocalContentColor provides contentColor, content = leadingIcon)
        }
        AppText(
            text = text.orEmpty(),
            color = contentColor,
            style = LocalAppTypography.current.body,
            maxLines = 1,
        )
    }
}
