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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.ActionButton
import app.theme.LocalAppTypography
import app.ui.components.AppText

/**
 * The multi-programme page (what its activity shows): a progress indicator while the page loads, then its title,
 * its segments (the tabs of a segmented page) and its entries, each a button that hands the entry to the view
 * model. [content] is the screen's event section; it gets the view model's event flow.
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
    Column(Modifier.fillMaxSize().padding(48.dp), Arrangement.spacedBy(16.dp)) {
        AppText(program.title, style = LocalAppTypography.current.headline)
        val segments = uiState.segmented?.takeIf { it.isActive() }?.items.orEmpty()
        if (segments.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                segments.forEach { segment -> AppText(segment.title?.value ?: "", style = LocalAppTypography.current.title) }
            }
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(entries.values.toList()) { entry ->
                ActionButton(onClick = { viewModel.onEvent(entry) }, text = entry.title)
            }
        }
    }
}
