/*
 * Caps the player's video bitrate from the settings. Every player event applies the default
 * settings, while a quality change applies the fallback-to-OTT or default settings according to
 * its flag. Progress and release callbacks do nothing.
 */
package player.quality2

import app.auth.NetworkTypeProvider
import app.player.abr.AbrStreamQuality
import app.player.abr.PlayerListener
import app.player.abr.StreamQualitySettings
import app.player.web.PlayerWebView
import app.ui.codes.SettingsValueSupplier
import logging.Logger2
import media.HevcCodec2
import media.MediaKind
import media.PlayerEvent

/**
 * Controller that applies the configured stream quality (max video bitrate) to the player.
 */
class StreamQualityController(
    private val getNetworkType: NetworkTypeProvider,
    private val getStreamQualitySettings: SettingsValueSupplier,
    private val diagnostics: Logger2,
    private val player: PlayerWebView,
) : PlayerListener {
    
    /**
     * Updates the stream quality based on the current fallback state.
     */
    fun updateStreamQuality(isFallbackToOtt: Boolean) {

        // The supplier's result is cast, so a value of another type throws ClassCastException.
        val streamQualitySettings = getStreamQualitySettings() as StreamQualitySettings

        val singleStreamQuality = if (isFallbackToOtt) {
            streamQualitySettings.fallbackToOttSettings
        } else {
            streamQualitySettings.defaultSettings
        }

        getNetworkType()

        // Missing settings for the chosen branch fall back to DEFAULT_QUALITY, whose bitrate is
        // Int.MAX_VALUE, the highest cap an Int can express.
        val abrStreamQuality = singleStreamQuality?.abrStreamQuality ?: DEFAULT_QUALITY

        Logger2.log(diagnostics, "CanalPlusTrackSelection", "updateStreamQuality: isFallbackToOtt = $isFallbackToOtt, abrStreamQuality = $abrStreamQuality")
        
        player.setMaxVideoBitrate(abrStreamQuality.maxBitrate)
    }

    /**
     * Any event returns to the default settings, even after an earlier fallback.
     */
    override fun onEvent(networkType: PlayerEvent) {
        updateStreamQuality(false)
    }

    override fun onProgress(
        progress: Int,
        playbackPosition: Int,
        isFallbackToOtt: Boolean
    ) {
    }

    override fun onQualityChanged(
        mediaType: MediaKind,
        isFallbackToOtt: Boolean
    ) {
        updateStreamQuality(isFallbackToOtt)
    }


    override fun onRelease() {
    }

    companion object {
        private val DEFAULT_QUALITY = AbrStreamQuality(
            Int.MAX_VALUE,
            HevcCodec2.DEFAULT,
        )
    }
}
