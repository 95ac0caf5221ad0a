package app.program2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.badge2.ActionButton
import app.theme.LocalAppTypography
import app.ui.components.AppText
import net.soldenia.androidtv.R

/**
 * The multi-programme page (what its activity shows): a progress indicator while the page loads, then its title,
 * its segments (the tabs of a segmented page: a click shows its entries) and the entries, each a button that runs
 * the entry's action and one that hands it to the view model for its more information. [content] is the screen's
 * event section; it gets the view model's event flow.
 */
@Composable
fun MultiProgramScreen(viewModel: MultiProgramViewModel, content: @Composable (Any?) -> Unit) {
    val uiState by viewModel.uiStateFlow.collectAsState()
    val entries by viewModel.entities.collectAsState()
    content(viewModel.requestFlow)
    val program = uiState.multiProgram
    if (uiState.isLoading || program == null) {
        Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
            if (uiState.isLoading) CircularProgressIndicator()
        }
        return
    }
    val segments = uiState.segmented?.takeIf { it.isActive() }?.items.orEmpty()
    var segmentId by remember(segments) { mutableStateOf(segments.firstOrNull()?.id) }
    // The selected segment's entries in its order; a page without segments lists all its entries.
    val shown = segments.firstOrNull { it.id == segmentId }?.itemsIds?.mapNotNull { entries[it] } ?: entries.values.toList()
    Column(Modifier.fillMaxSize().padding(48.dp), Arrangement.spacedBy(16.dp)) {
        AppText(program.title, style = LocalAppTypography.current.headline)
        if (segments.size > 1) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                segments.forEach { segment -> ActionButton(onClick = { segmentId = segment.id }, text = segment.title?.value ?: "") }
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(shown) { entry ->
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    ActionButton(onClick = { entry.action?.invoke(null) }, text = entry.title)
                    ActionButton(onClick = { viewModel.onEvent(entry) }, text = stringResource(R.string.more_details))
                }
            }
        }
    }
}
