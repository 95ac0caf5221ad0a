package app.player7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import media.AudioTrack
import media.BasePlayer
import media.IPlayerNetworkType
import media.MediaKind
import media.MediaTrack
import media.PlayerEvent
import media.SubtitleTrack
import media.TrackItem
import media.TrackType
import media.TracksChangedEvent
import net.soldenia.uicomponentcore.ui.model.UiTrack
import repository.PlayerRepository

/**
 * The player controller's [ParentalControl] part: the listener calls go to the player in use, and
 * its tracks, the selected ones and the quality to play at are kept here.
 */
class ParentalControlDelegate(
    private val playerRepository: PlayerRepository,
    scope: CoroutineScope,
) : ParentalControl {
    private val player: BasePlayer?
        get() = playerRepository.player

    /** Stops the player in use. */
    override fun stop() {
        player?.stop()
    }

    /** The tracks of the player in use, by type; read again on each player switch and tracks change. */
    private val tracksByType: StateFlow<Map<TrackType, List<MediaTrack>>> =
        merge(
            playerRepository.playerFlow(),
            playerRepository.events.filter { it.event == TracksChangedEvent },
        )
            .map { currentTracks() }
            .stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /** The audio and subtitle tracks by type name, as the player info panel reads them. */
    val state: StateFlow<Map<String, List<TrackItem>>> =
        tracksByType
            .map { tracks ->
                tracks.filterKeys { it != TrackType.VIDEO }
                    .map { (type, list) -> type.name to list.filterIsInstance<TrackItem>() }
                    .toMap()
            }
            .stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /** The same lists, as the track selection screen reads them. */
    val trackState: StateFlow<Map<String, List<TrackItem>>>
        get() = state

    /** Every track of the player in use. */
    val tracks: Flow<List<MediaTrack>> = tracksByType.map { it.values.flatten() }

    private val qualityConstraintState = MutableStateFlow<IPlayerNetworkType?>(null)

    /** The network type that bounds the quality, as the controller was last told it. */
    val qualityConstraint: StateFlow<IPlayerNetworkType?> = qualityConstraintState.asStateFlow()

    private val qualityState = MutableStateFlow<IPlayerNetworkType?>(null)

    /** The quality to play at, as PlayerQualityController last set it. */
    val quality: StateFlow<IPlayerNetworkType?> = qualityState.asStateFlow()

    private val selectedTracksState = MutableStateFlow<List<MediaTrack>>(emptyList())

    /** The selected tracks of the player in use. */
    val selectedTracks: StateFlow<List<MediaTrack>> = selectedTracksState.asStateFlow()

    private fun currentTracks(): Map<TrackType, List<MediaTrack>> {
        val player = player ?: return emptyMap()
        return mapOf(
            TrackType.AUDIO to player.getAudioTracks(),
            TrackType.VIDEO to player.getVideoTracks(),
            TrackType.SUBTITLES to player.getSubtitleTracks(),
        )
    }

    override fun mutablePlayerFlow() = playerRepository.mutablePlayerFlow()

    override fun playerFlow() = playerRepository.playerFlow()

    override fun availablePlayers() = playerRepository.availablePlayers()

    override fun onNetworkTypeChanged(networkType: IPlayerNetworkType) {
        qualityConstraintState.value = networkType
    }

    override fun onTracksChanged(tracks: List<MediaTrack>) {
        selectedTracksState.value = tracks
    }

    override fun updateQuality(quality: IPlayerNetworkType?, version: Int) {
        qualityState.value = quality
    }

    /** The audio track named by its id or one of its language codes. */
    override fun selectAudioTrack(track: UiTrack.Audio) {
        val player = player ?: return
        val audio = player.getAudioTracks().filterIsInstance<AudioTrack>()
            .firstOrNull { it.id == track.audioName || track.audioName in it.language.codes } ?: return
        player.selectTrack(TrackType.AUDIO, audio)
    }

    /** The subtitle track of the language, or none when no track has it. */
    override fun selectSubtitleTrack(track: UiTrack.Subtitle) {
        val player = player ?: return
        val subtitle = player.getSubtitleTracks().filterIsInstance<SubtitleTrack>()
            .firstOrNull { it.id == track.lang || track.lang in it.language.codes }
        player.selectTrack(TrackType.SUBTITLES, subtitle)
    }

    override fun onEvent(playerEvent: PlayerEvent) {
        player?.playerListener?.onEvent(playerEvent)
    }

    override fun onQualityChanged(mediaKind: MediaKind, isFallbackToOtt: Boolean) {
        player?.playerListener?.onQualityChanged(mediaKind, isFallbackToOtt)
    }

    override fun onProgress(currentPositionMs: Int, totalDurationMs: Int, progressValidToShow: Boolean) {
        player?.playerListener?.onProgress(currentPositionMs, totalDurationMs, progressValidToShow)
    }

    override fun onRelease() {
        player?.playerListener?.onRelease()
    }
}
