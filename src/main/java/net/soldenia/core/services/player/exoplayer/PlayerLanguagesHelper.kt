package net.soldenia.core.services.player.exoplayer

import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import net.soldenia.core.model.Track
import net.soldenia.core.services.player.PlayerInterface

/**
 * Lists the audio and subtitle tracks of the current stream and selects them by language or track
 * id, through the player's track selection parameters. A selected language wins over the preferred
 * one; "AUTO" leaves the audio choice to the player and "NONE" turns subtitles off.
 */
internal data class PlayerLanguagesHelper(
    private val trackSelectionParametersManager: ExoPlayerTrackSelectionParametersManager,
    private var tracks: Tracks = Tracks.EMPTY,
    private var audioLanguage: String? = null,
    private var subtitleLanguage: String? = null
) {
    // The tracks picked by id: a pick of the other kind keeps them, a language without an id clears its own.
    private var audioTrackId: String? = null
    private var subtitleTrackId: String? = null

    fun copy(trackSelectionParametersManager: ExoPlayerTrackSelectionParametersManager) =
        copy(trackSelectionParametersManager = trackSelectionParametersManager, tracks = tracks)
            .also { it.select(audioLanguage, null, subtitleLanguage, null) }

    fun onTracksChanged(tracks: Tracks) {
        this.tracks = tracks
    }

    fun setTracksPreferredLanguages(
        preferredAudioLanguageIsoCode: String,
        selectedAudioLanguageIsoCode: String,
        preferredSubtitleLanguageIsoCode: String,
        selectedSubtitleLanguageIsoCode: String
    ) {
        select(
            selectedAudioLanguageIsoCode.ifEmpty { preferredAudioLanguageIsoCode }, null,
            selectedSubtitleLanguageIsoCode.ifEmpty { preferredSubtitleLanguageIsoCode }, null
        )
    }

    fun setAudio(preferredAudioLanguageIsoCode: String, selectedAudioLanguageIsoCode: String, trackId: String?) {
        select(selectedAudioLanguageIsoCode.ifEmpty { preferredAudioLanguageIsoCode }, trackId, subtitleLanguage, subtitleTrackId)
    }

    fun setSubtitles(preferredSubtitleLanguageIsoCode: String, selectedSubtitleLanguageIsoCode: String, trackId: String?) {
        select(audioLanguage, audioTrackId, selectedSubtitleLanguageIsoCode.ifEmpty { preferredSubtitleLanguageIsoCode }, trackId)
    }

    /** The audio tracks, with the index of the playing one (0 when none is selected). */
    fun getAudios(): Pair<List<Track.Audio>, Int> {
        val formats = formatsOf(C.TRACK_TYPE_AUDIO)
        val audios = formats.map { (format, _) ->
            Track.Audio(format.id.orEmpty(), format.language, format.label, format.channelCount, format.codecs ?: format.sampleMimeType.orEmpty())
        }
        return audios to formats.indexOfFirst { it.second }.coerceAtLeast(0)
    }

    /** The subtitle tracks, with the index of the shown one ([PlayerInterface.NO_SUBTITLE_INDEX] when off). */
    fun getSubtitles(): Pair<List<Track.Subtitles>, Int> {
        val formats = formatsOf(C.TRACK_TYPE_TEXT)
        val subtitles = formats.map { (format, _) -> Track.Subtitles(format.id.orEmpty(), format.language, format.label) }
        val selected = formats.indexOfFirst { it.second }
        return subtitles to if (selected < 0) PlayerInterface.NO_SUBTITLE_INDEX else selected
    }

    private fun formatsOf(trackType: Int) = tracks.groups.filter { it.type == trackType }.flatMap { group ->
        (0 until group.length).map { index -> group.getTrackFormat(index) to group.isTrackSelected(index) }
    }

    private fun select(audioLanguage: String?, audioTrackId: String?, subtitleLanguage: String?, subtitleTrackId: String?) {
        this.audioLanguage = audioLanguage
        this.subtitleLanguage = subtitleLanguage
        this.audioTrackId = audioTrackId
        this.subtitleTrackId = subtitleTrackId
        val builder = trackSelectionParametersManager.currentTrackSelectionParameters.buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setPreferredAudioLanguage(audioLanguage?.takeUnless { it == AUTO })
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, subtitleLanguage == null || subtitleLanguage == NONE)
            .setPreferredTextLanguage(subtitleLanguage?.takeUnless { it == NONE })
        override(C.TRACK_TYPE_AUDIO, audioTrackId)?.let { builder.setOverrideForType(it) }
        override(C.TRACK_TYPE_TEXT, subtitleTrackId)?.let { builder.setOverrideForType(it) }
        trackSelectionParametersManager.updateTrackSelectionParameters(builder.build())
    }

    /** The override that plays the track of the given id, or null when no such track is listed. */
    private fun override(trackType: Int, trackId: String?): TrackSelectionOverride? {
        trackId ?: return null
        tracks.groups.filter { it.type == trackType }.forEach { group ->
            for (index in 0 until group.length) {
                if (group.getTrackFormat(index).id == trackId) return TrackSelectionOverride(group.mediaTrackGroup, index)
            }
        }
        return null
    }

    private companion object {
        const val AUTO = "AUTO"
        const val NONE = "NONE"
    }
}
