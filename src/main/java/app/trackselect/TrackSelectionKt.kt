/*
 * Composes the track selection menu: the screen collects UI state from the view model and hands
 * its tracks and selection callbacks to TrackSelectionList, which creates one focus requester per
 * track and lays out a fixed-width lazy column that keeps focus inside. The column body,
 * TrackListContent, calls addTrackItems for each section, which emits a header item and then one
 * radio row per track; clicking a row sends that track back through the section's callback.
 */
@file:JvmName("TrackSelectionKt")

package app.trackselect

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.foundation.lazy.list.TvLazyListScope
import app.badge.BodyText
import app.badge2.RadioButtonOnOff
import app.theme.ColorPalette
import net.soldenia.uicomponentcore.ui.model.UiTrack

/**
 * Starting audio index before track state arrives; with empty lists the index 0 is ignored by
 * TrackItemContent, because 0 is not below a requester count of 0.
 */
const val UNSET_INDEX = 0

const val UNSET_FLAG = 0

/**
 * Shared item content that separates the audio and subtitle sections with a padded divider.
 */
val TrackMenuContent: @Composable TvLazyListItemScope.() -> Unit = {
    Divider(
        modifier = Modifier
            .padding(vertical = 15.dp),
        color = ColorPalette.divider
    )
}

@Composable
fun TrackSelectionScreen(trackSelectionViewModel: TrackSelectionViewModel = hiltViewModel()) {
    val uiState by trackSelectionViewModel.uiState.collectAsState()

    TrackSelectionList(
        audios = uiState.audios,
        subtitles = uiState.subtitles,
        onAudioButtonChecked = { trackSelectionViewModel.saveAudioSelected(it) },
        onSubtitlesButtonChecked = { trackSelectionViewModel.saveSubtitleSelected(it) },
        currentAudioTrackIndex = uiState.defaultSelectedAudioIndex
    )
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TrackSelectionList(
    audios: List<UiTrack.Audio>,
    subtitles: List<UiTrack.Subtitle>,
    onAudioButtonChecked: (UiTrack.Audio) -> Unit,
    onSubtitlesButtonChecked: (UiTrack.Subtitle) -> Unit,
    currentAudioTrackIndex: Int
) {
    // Requesters are rebuilt only when the track list changes, keeping one requester per track at
    // the same position, which addTrackItems relies on when it indexes requesters by row.
    val audioRequesters = remember(audios) {
        audios.map { FocusRequester() }
    }
    val subtitleRequesters = remember(subtitles) {
        subtitles.map { FocusRequester() }
    }

    TvLazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .width(375.dp)
            .background(ColorPalette.menuBackground)
            .focusGroup()
            // Keep the focus inside the track menu
            .focusProperties { exit = { FocusRequester.Cancel } },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = TrackListContent(
            audios = audios,
            audioRequesters = audioRequesters,
            onAudioButtonChecked = onAudioButtonChecked,
            currentAudioTrackIndex = currentAudioTrackIndex,
            subtitles = subtitles,
            subtitleRequesters = subtitleRequesters,
            onSubtitlesButtonChecked = onSubtitlesButtonChecked
        )
    )
}

/**
 * Adds one header item and one row per track; items and requesters must have the same length,
 * since each row reads the requester at its own index.
 */
fun TvLazyListScope.addTrackItems(
    @StringRes headerTextId: Int,
    items: List<Any>,
    requesters: List<FocusRequester>,
    onButtonChecked: (Any) -> Unit,
    defaultSelectedIndex: Int?
) {
    item {
        TrackItemContent(
            defaultSelectedIndex = defaultSelectedIndex,
            requesters = requesters,
            headerTextId = headerTextId
        )
    }

    // Rows show the audio name for audio tracks and the language for subtitles; any other element
    // gives a null text, and the radio icon receives only the row index.
    items(count = items.size) { indexInList ->
        BodyText(
            text = (items[indexInList] as? UiTrack.Audio)?.audioName
                ?: (items[indexInList] as? UiTrack.Subtitle)?.lang,
            tvColor = ColorPalette.Grey700,
            requester = requesters[indexInList],
            onClick = { onButtonChecked(items[indexInList]) },
            leadingIcon = { RadioButtonOnOff(index = indexInList) }
        )
    }
}
