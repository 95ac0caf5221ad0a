package app.recordmenu

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.library.delete.RecordViewModel
import app.program2.ProgramViewModel2
import composeui.AppTheme
import net.soldenia.androidtv.R

/**
 * The menu of one saved recording, in the app's theme: its title and subtitle, a play and a delete button; back calls [onBack].
 * [effects] runs with the view model, so the screen's events are handled while it shows; [topPadding] is in dp.
 */
@Composable
fun RecordMenuScreen(
    viewModel: RecordViewModel,
    effects: @Composable (ProgramViewModel2) -> Unit,
    onBack: () -> Unit,
    topPadding: Float,
) = AppTheme({}) {
    effects(viewModel)
    BackHandler(onBack = onBack)
    val record = viewModel.record ?: return@AppTheme
    Column(
        Modifier.fillMaxSize().padding(start = 48.dp, top = (48f + topPadding).dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(record.title, style = MaterialTheme.typography.headlineMedium)
        record.subTitle?.let { Text(it, style = MaterialTheme.typography.titleMedium) }
        Button(onClick = { viewModel.play(record) }) { Text(stringResource(R.string.btn_play)) }
        Button(onClick = { viewModel.deleteRecording(record) }) {
            Text(stringResource(R.string.fragment_details_delete_button))
        }
    }
}
