/*
 * Renders the settings as a full-size column inside the app theme: two switch rows and a back
 * button, 24 dp apart, with 48 dp padding. The screen holds no state of its own. Each switch shows
 * the value from the passed settings data and reports taps through its callback. So a switch only
 * changes once the caller updates that data and the screen recomposes.
 */
package newsletterscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.soldenia.androidtv.R
import newslettersettings.NewsletterSettingsData
import composeui.AppTheme

/**
 * The newsletter settings: a switch for the app's newsletter (disabled where the account may not
 * change it), a switch for the partners' newsletter, and a back button.
 */
@Composable
fun NewsletterSettingsScreen(
    modifier: Modifier?,
    viewModelState: NewsletterSettingsData,
    updateOqeeNewsletterToggleState: (Boolean) -> Unit,
    updatePartnersNewsletterToggleState: (Boolean) -> Unit,
    navigateBack: () -> Unit,
) = AppTheme({}) {
    // A null modifier falls back to the empty Modifier, so the fill and padding always apply.
    Column(
        modifier = (modifier ?: Modifier).fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // With enabled false the switch still shows the current value but reports no taps.
        NewsletterToggle(
            label = stringResource(R.string.newsletter_settings_oqee),
            checked = viewModelState.oqeeNewsletterEnabled,
            enabled = viewModelState.canChangeOqeeNewsletter,
            onCheckedChange = updateOqeeNewsletterToggleState,
        )
        NewsletterToggle(
            label = stringResource(R.string.newsletter_settings_partners),
            checked = viewModelState.partnersNewsletterEnabled,
            enabled = true,
            onCheckedChange = updatePartnersNewsletterToggleState,
        )
        OutlinedButton(onClick = navigateBack) { Text(text = stringResource(R.string.settings_back)) }
    }
}

/**
 * One labelled switch row, used for both newsletters; the switch comes before its label.
 */
@Composable
private fun NewsletterToggle(label: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        Text(text = label)
    }
}
