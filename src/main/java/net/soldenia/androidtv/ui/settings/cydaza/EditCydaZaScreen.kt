package net.soldenia.androidtv.ui.settings.cydaza

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The parental code screen: the code is set and changed in the user's online account, which the
 * text points to (the app has no request that changes it), with a back button.
 */
@Composable
fun EditCydaZaScreen(onBackClicked: () -> Unit) = AppTheme({}) {
    Column(
        modifier = Modifier.fillMaxSize().padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Text(text = stringResource(R.string.edit_parental_code_title))
        Text(text = stringResource(R.string.edit_parental_code_account_link))
        OutlinedButton(onClick = onBackClicked) { Text(text = stringResource(R.string.settings_back)) }
    }
}
