/*
 * Stateless switch row: the caller owns enabled, so a flip shows only after the caller passes the
 * new value back in.
 */
package net.soldenia.androidtv.ui.settings.television

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The tunneling setting: one switch showing [enabled]; flipping it calls [onToggle] with the new
 * value, Back calls [onBack].
 */
@Composable
fun TunnelingSettingsScreen(modifier: Modifier?, enabled: Boolean, onToggle: (Boolean) -> Unit, onBack: () -> Unit) = AppTheme({}) {
    // Takes the system Back press while composed, so leaving the screen is up to onBack.
    BackHandler(onBack = onBack)
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().padding(48.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.settings_tunneling))
        Switch(checked = enabled, onCheckedChange = onToggle)
    }
}
