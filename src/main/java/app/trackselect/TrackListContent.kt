/*
 * Builds the body of the track menu's lazy list: an audio section, a divider item, then a subtitle
 * section, each added through addTrackItems with its own focus requesters.
 */
package app.trackselect

import androidx.compose.ui.focus.FocusRequester
import androidx.tv.foundation.lazy.list.TvLazyListScope
import net.soldenia.uicomponentcore.ui.model.UiTrack
import net.soldenia.androidtv.R

class TrackListContent(
    private val audios: List<UiTrack.Audio>,
    private val audioRequesters: List<FocusRequester>,
    private val onAudioButtonChecked: (UiTrack.Audio) -> Unit,
    private val currentAudioTrackIndex: Int,
    private val subtitles: List<UiTrack.Subtitle>,
    private val subtitleRequesters: List<FocusRequester>,
    private val onSubtitlesButtonChecked: (UiTrack.Subtitle) -> Unit,
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        scope.addTrackItems(
            headerTextId = R.string.audio_track_menu_label,
            items = audios,
            requesters = audioRequesters,
            onButtonChecked = { onAudioButtonChecked(it as UiTrack.Audio) },
            defaultSelectedIndex = currentAudioTrackIndex
        )
        scope.item(content = TrackMenuContent)
        scope.addTrackItems(
            headerTextId = R.string.text_track_menu_label,
            items = subtitles,
            requesters = subtitleRequesters,
            onButtonChecked = { onSubtitlesButtonChecked(it as UiTrack.Subtitle) },
            defaultSelectedIndex = null
        )
    }
}
