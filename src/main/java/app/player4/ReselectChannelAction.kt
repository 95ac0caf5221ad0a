/*
 * Sets the target channel as the player's source when playback is inactive or a different source
 * is current. An active player already on that source is left alone.
 */
package app.player4

import net.soldenia.core.services.player.v2.isActive

import app.player7.PlayerSource

internal class ReselectChannelAction(
    private val owner: VodHandler,
    private val targetChannel: PlayerSource
) {
    suspend operator fun invoke() {
        if (!owner.playerController.playbackState.value.isActive() ||
            owner.playerController.currentSource != targetChannel
        ) {
            owner.playerController.setSource(targetChannel)
        }
    }
}
