/*
 * The error body is built as one centred column: the optional texts first, then the buttons. Each
 * button's enabled state is derived from the screen-wide flag.
 */
package programs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.ButtonSpecs
import app.badge2.ActionButtons
import composeui.AppTheme

/**
 * The error screen's body: title, message and error code, then the error's buttons, which are
 * disabled while [enabled] is false.
 */
@Composable
fun ErrorContent(
    modifier: Modifier?,
    message: String?,
    title: String?,
    errorCode: String?,
    actions: List<ButtonSpecs>,
    enabled: Boolean,
) = AppTheme({}) {
    // A null modifier falls back to a plain Modifier. CenterVertically in spacedBy centres the
    // whole group.
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null text is skipped entirely, so no gap is left for it.
        if (title != null) Text(title)
        if (message != null) Text(message)
        if (errorCode != null) Text(errorCode)
        // Each spec is copied with enabled set to the flag AND its own value, so false disables
        // every button while true keeps each one's own state.
        ActionButtons(actions.map { it.copy(enabled = enabled && it.enabled) })
    }
}
