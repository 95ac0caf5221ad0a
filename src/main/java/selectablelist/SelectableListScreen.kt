package selectablelist

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.CheckableButtonSpecs
import choicelist.ChoiceListScreen
import composeui.AppTheme

/**
 * A list of which one entry is checked, with the value that the checked entry stands for
 * ([selectedEntry]) shown above it. Choosing an entry calls [onValueChange] with its index; the
 * confirm button and Back both call [onClick].
 */
@Composable
fun SelectableListScreen(
    entries: List<CheckableButtonSpecs>,
    selectedIndex: Int,
    selectedEntry: String,
    onValueChange: (Int) -> Unit,
    onClick: () -> Unit,
) = AppTheme({}) {
    BackHandler(onBack = onClick)
    Column(
        modifier = Modifier.fillMaxSize().padding(top = 48.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(selectedEntry, Modifier.padding(horizontal = 48.dp))
        ChoiceListScreen(
            entries.mapIndexed { index, entry -> entry.copy(onChecked = { onValueChange(index) }) },
            selectedIndex,
            "",
            onClick,
        )
    }
}
