/*
 * Implements each PlayerListener callback with an empty body, so every player event, progress
 * update, release and quality change is ignored.
 */
package app.player.abr

import media.MediaKind
import media.PlayerEvent

object NoOpListener : PlayerListener {
    override fun onEvent(networkType: PlayerEvent) {}

    override fun onProgress(position: Int, positionMs: Int, duration: Boolean) {}

    override fun onRelease() {}

    override fun onQualityChanged(mediaType: MediaKind, isEnabled: Boolean) {}
}
