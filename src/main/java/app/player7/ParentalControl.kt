package app.player7

import app.player.abr.PlayerListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import media.BasePlayer
import media.IPlayerNetworkType
import media.MediaTrack
import net.soldenia.uicomponentcore.ui.model.UiTrack

/**
 * The player controller as the screens and services hold it (PlayerController implements it, and
 * hands these calls to its [ParentalControlDelegate]).
 */
interface ParentalControl : PlayerListener {
    /** The player in use, which the controller switches. */
    fun mutablePlayerFlow(): MutableStateFlow<BasePlayer?>

    fun playerFlow(): StateFlow<BasePlayer?>

    /** The players that a source's items are offered to, in order. */
    fun availablePlayers(): List<BasePlayer>

    fun onNetworkTypeChanged(networkType: IPlayerNetworkType)

    /** The selected tracks of the player in use (PlayerQualityController). */
    fun onTracksChanged(tracks: List<MediaTrack>)

    /** The quality to play at; [version] counts the changes. */
    fun updateQuality(quality: IPlayerNetworkType?, version: Int)

    fun selectAudioTrack(track: UiTrack.Audio)

    fun selectSubtitleTrack(track: UiTrack.Subtitle)

    /** Stops the player in use (the channel tiles' and the home preview's callers). */
    fun stop()
}
