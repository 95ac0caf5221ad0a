/*
 * Applies a user's track choice from the track list. It asks the player to switch audio or
 * subtitles only when the chosen track differs from the one currently marked selected, then
 * records the chosen id in the view model's selection flow. That flow feeds
 * TrackViewModel.trackState, so the lists are rebuilt with the new selection.
 */
package player.tracks

import kotlinx.coroutines.flow.update
import app.ui.model.Audio
import app.ui.model.Subtitle

class TrackChangeLambda(
    private val kind: Int,
    private val vm: TrackViewModel
) : (Any) -> Unit {
    override operator fun invoke(track: Any) {
        when (kind) {
            TRACK_CHANGE_AUDIO -> {
                val audioTrack = track as Audio
                // Without a language code or a player, the switch is skipped, but the id below is
                // still recorded.
                val currentTrackId = vm.trackState.value.audio.firstOrNull { it.isSelected }?.id
                if (currentTrackId != audioTrack.id) {
                    audioTrack.languageIsoCode?.let { lang ->
                        vm.player.player?.run { setAudio(null, preferredAudioLanguageIsoCode, lang, audioTrack.id) }
                    }
                }
                vm.audioSelection.update { audioTrack.id }
            }
            else -> {
                val subtitleTrack = track as Subtitle
                val currentTrackId = vm.trackState.value.subtitles.firstOrNull { it.isSelected }?.id
                if (currentTrackId != subtitleTrack.id) {
                    subtitleTrack.languageIsoCode?.let { lang ->
                        vm.player.player?.run { setSubtitle(null, preferredSubtitleLanguageIsoCode, lang, subtitleTrack.id) }
                    }
                }
                vm.subtitleSelection.update { subtitleTrack.id }
            }
        }
    }

    companion object {
        const val TRACK_CHANGE_AUDIO = 0
        const val TRACK_CHANGE_SUBTITLES = 1
    }
}
