/*
 * Builds the audio and subtitle lists for the track screen from the player's current tracks and
 * marks the selected entries. The two mutable ids hold the local choice; while an id is null, the
 * player's reported index decides. The two-argument invoke, used as the combine transform, stores
 * the latest ids before rebuilding.
 */
package player.tracks

import app.common.pairOrNull
import app.util4.label
import net.soldenia.androidtv.R
import app.ui.model.Audio
import app.ui.model.UiText.Str
import app.ui.model.UiText.StrResource
import app.ui.model.Subtitle

class TrackStateLambda(
    private var selectedAudioId: String?,
    private var selectedSubtitleId: String?,
    private val vm: TrackViewModel,
): suspend (String?, String?) -> TrackStateValue {

    suspend operator fun invoke(): TrackStateValue {
        // If pairOrNull yields null, an empty state with selected index 0 is returned.
        val (audioTracks, subtitleTracks) = pairOrNull(
            vm.player.player?.getAudios(),
            vm.player.player?.getSubtitles(),
        ) ?: return TrackStateValue(0, emptyList(), emptyList())
        val (rawAudioTracks, selectedAudioIndex) = audioTracks
        val (rawSubtitleTracks, selectedSubtitleIndex) = subtitleTracks

        // True when any track's channel count differs from the first track's. For an empty list,
        // any returns false without calling first.
        val audioTracksHaveDifferentChannels =
            rawAudioTracks.any { it.channelCount != rawAudioTracks.first().channelCount }
        val audioTracksList = rawAudioTracks.mapIndexed { index, track ->
            val languageCount = rawAudioTracks.count { it.languageIsoCode == track.languageIsoCode }
            Audio(
                title = Str(track.label(languageCount > 1, audioTracksHaveDifferentChannels)),
                languageIsoCode = track.languageIsoCode,
                id = track.id,
                // select initially index of preferred audio track, then local selected audio or null if index is -1
                isSelected = selectedAudioId?.equals(track.id) ?: (index == selectedAudioIndex),
            )
        }.toMutableList()
        // The entry appended after the player's subtitles is selected when there is no local
        // choice and the player index is -1, or when the local subtitle choice is the empty
        // string.
        val subtitleTracksList = rawSubtitleTracks.mapIndexed { index, track ->
            Subtitle(
                title = Str(track.label(false, false)),
                languageIsoCode = track.languageIsoCode,
                id = track.id,
                // select initially index of preferred subtitle track, then local selected subtitle or none subtitle
                isSelected = selectedSubtitleId?.equals(track.id) ?: (index == selectedSubtitleIndex),
            )
        } + Subtitle(
            StrResource(R.string.no_subtitle),
            "NONE",
            "",
            (selectedSubtitleId == null && selectedSubtitleIndex == -1) || selectedSubtitleId.equals(""),
        )

        // indexOfFirst gives -1 when no audio entry is selected, which is coerced to 0.
        return TrackStateValue(
            selectedIndex = audioTracksList.indexOfFirst { it.isSelected }.coerceAtLeast(0),
            audio = audioTracksList,
            subtitles = subtitleTracksList,
        )
    }

    override suspend fun invoke(audioId: String?, subtitleId: String?): TrackStateValue {
        selectedAudioId = audioId
        selectedSubtitleId = subtitleId
        return invoke()
    }
}
