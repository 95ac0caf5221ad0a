/*
 * Sets the target channel as the player's source on the view model's controller when playback is
 * inactive or another source is current. Otherwise it leaves playback untouched.
 */
package app.player4

import net.soldenia.core.services.player.v2.isActive

import app.player7.PlayerSource

internal class SetActiveChannelAction(
    private val owner: LivePlayerViewModel,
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
