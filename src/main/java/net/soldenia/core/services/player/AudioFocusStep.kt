/*
 * Replays the given source through PlayerManager.playInternal with audio focus not requested.
 */
package net.soldenia.core.services.player

import player.PlayerEventListener

private suspend fun audioFocusStep(source: PlayerDataSource.PlaybackDataSource, callback: PlayerEventListener) {
    // Use the currently used player
    PlayerManager.playInternal(source, callback, false)
}
