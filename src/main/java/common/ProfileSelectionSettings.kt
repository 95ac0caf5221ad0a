package common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The setting that asks for a profile at start-up: one switch showing [enabled]; flipping it
 * calls [onToggle] with the new value, the Back button calls [onBack] (the screen's back dispatcher: a back handler
 * here that asked the dispatcher would be asked again, without end).
 */
@Composable
fun ProfileSelectionSettings(enabled: Boolean, onBack: () -> Unit, onToggle: (Boolean) -> Unit) = AppTheme({}) {
    Column(modifier = Modifier.padding(48.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.settings_profile_selection))
            Switch(checked = enabled, onCheckedChange = onToggle)
        }
        TextButton(onClick = onBack) { Text(stringResource(R.string.settings_back)) }
    }
}
