/*
 * Draws the header of one track section, a title followed by a divider, and moves focus to the
 * preselected track when its index is valid.
 */
package app.trackselect

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.components.AppText
import app.theme.ColorPalette
import app.theme.LocalAppTypography

@Composable
fun TrackItemContent(
    defaultSelectedIndex: Int?,
    requesters: List<FocusRequester>,
    @StringRes headerTextId: Int,
) {
    // A null, negative or too-large index skips the focus request, so requesters[it] stays in
    // bounds; for example, index 3 with three requesters does nothing.
    defaultSelectedIndex?.takeIf { it >= 0 && it < requesters.size }?.let {
        // Move the focus to the preselected track
        LaunchedEffect(defaultSelectedIndex) {
            requesters[it].requestFocus()
        }
    }

    AppText(
        text = stringResource(headerTextId),
        modifier = Modifier.padding(start = 12.dp, top = 16.dp, bottom = 16.dp),
        style = LocalAppTypography.current.header
    )
    Divider(
        modifier = Modifier.padding(bottom = 8.dp),
        color = ColorPalette.divider
    )
}
