package app.scte35.ads

import ads.handler.Scte35AdHandler
import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * Listens to the SCTE-35 ads player of [handler] (kind 0): an ad that fails to play gives the screen and the
 * sound back to the main stream.
 */
class Scte35PlayerListener(private val handler: Scte35AdHandler, private val kind: Int) : Player.Listener {

    override fun onPlayerError(error: PlaybackException) {
        Log.w("Scte35MetadataHandler", "ads player error (kind $kind)", error)
        handler.showAdsPlayer(false)
    }
}
