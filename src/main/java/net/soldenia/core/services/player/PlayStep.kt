/*
 * Plays a source via playInternal, with the caller deciding on requesting audio focus.
 */
package net.soldenia.core.services.player

import player.PlayerEventListener

internal suspend fun playStep(
    source: PlayerDataSource,
    callback: PlayerEventListener,
    requestAudioFocus: Boolean,
) {
    PlayerManager.playInternal(source, callback, requestAudioFocus)
}
