/*
 * The panel reads TrackViewModel's trackState flow and lays out one TrackColumn per list. Each
 * column gets its own TrackChangeLambda, built from a kind constant and the view model, and a row
 * click passes that row's track to it. Selection styling comes from each track's isSelected flag.
 * Focus styling comes from state kept inside each row, so the view model never learns which row
 * has focus.
 */
package player.tracks

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ColorPalette
import app.ui.model.Track
import net.soldenia.androidtv.R

/**
 * The player's audio and subtitle panel (plain form of kind 0 of ComposeContentLambda): the
 * TrackViewModel's two lists side by side; choosing a track hands it to TrackChangeLambda.
 */
@Composable
fun TracksScreen() {
    // The app graph builds it through the player screen's view-model factory, in the panel's own store.
    val vm: TrackViewModel = viewModel(factory = (LocalContext.current as ComponentActivity).defaultViewModelProviderFactory)
    // Each new trackState value recomposes the panel; only audio and subtitles are read here, and
    // selectedIndex is left unused.
    val state by vm.trackState.collectAsState()
    // Keyed on vm, so the callback is built once per view model instance and stays the same object
    // across recompositions.
    val onAudioTrackSelected = remember(vm) { TrackChangeLambda(TrackChangeLambda.TRACK_CHANGE_AUDIO, vm) }
    val onSubtitleTrackSelected = remember(vm) { TrackChangeLambda(TrackChangeLambda.TRACK_CHANGE_SUBTITLES, vm) }
    // The columns must be built inside the Row, because weight is a RowScope modifier.
    Row(
        modifier = Modifier.fillMaxSize().background(ColorPalette.background).padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Equal weights give both columns half of the remaining width each.
        TrackColumn(stringResource(R.string.audio_track_menu_label), state.audio, onAudioTrackSelected, Modifier.weight(1f))
        TrackColumn(stringResource(R.string.text_track_menu_label), state.subtitles, onSubtitleTrackSelected, Modifier.weight(1f))
    }
}

/** One list under its title; the selected track is bold in the accent colour, the focused one on a surface. */
@Composable
private fun TrackColumn(title: String, tracks: List<Track>, onTrackSelected: (Any) -> Unit, modifier: Modifier) {
    // The context is taken once per column and used to resolve every row's title.
    val context = LocalContext.current
    Column(modifier = modifier) {
        Text(text = title, color = ColorPalette.TextDefault, fontWeight = FontWeight.Bold)
        // The title stays fixed above the list, and only the LazyColumn scrolls.
        LazyColumn {
            // No key is given, so each row's remembered focus state is tied to its position in the
            // list, not to the track.
            items(tracks) { track ->
                var focused by remember { mutableStateOf(false) }
                // Clickable comes before padding, so the padded area also responds to clicks. The
                // background follows focus, while colour and weight follow isSelected.
                Text(
                    text = track.title.resolveCharSequence(context).toString(),
                    color = if (track.isSelected) ColorPalette.accent else ColorPalette.TextDefault,
                    fontWeight = if (track.isSelected) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { focused = it.isFocused }
                        .background(if (focused) ColorPalette.surface else ColorPalette.background)
                        .clickable { onTrackSelected(track) }
                        .padding(8.dp),
                )
            }
        }
    }
}
