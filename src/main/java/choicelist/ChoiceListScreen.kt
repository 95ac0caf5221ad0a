/*
 * Draws, inside the app theme, a padded, scrollable column: the subtitle if any, one radio row per
 * entry, then a confirm button. The checked row comes only from selectedIndex; a click on a row or
 * its radio runs that entry's onChecked, so the check moves only when the caller recomposes with a
 * new index.
 */
package choicelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge.CheckableButtonSpecs
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * A settings list of which one entry is checked: choosing an entry runs its onChecked; the
 * confirm button runs [onClick].
 */
@Composable
fun ChoiceListScreen(
    entries: List<CheckableButtonSpecs>,
    selectedIndex: Int,
    subtitle: String,
    onClick: () -> Unit,
) = AppTheme({}) {
    // Read once so that every entry's title and subtitle resolve their strings against it.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(48.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (subtitle.isNotEmpty()) Text(subtitle)
        entries.forEachIndexed { index, entry ->
            Row(
                modifier = Modifier.clickable { entry.onChecked() },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An index outside the list, such as -1, leaves every radio unchecked.
                RadioButton(selected = index == selectedIndex, onClick = entry.onChecked)
                Column {
                    Text(entry.title.resolveString(context))
                    // An entry without a subtitle shows only its title.
                    entry.subtitle?.let { Text(it.resolveString(context)) }
                }
            }
        }
        // Runs onClick whichever entry is checked.
        Button(onClick = onClick) { Text(stringResource(R.string.validate)) }
    }
}
