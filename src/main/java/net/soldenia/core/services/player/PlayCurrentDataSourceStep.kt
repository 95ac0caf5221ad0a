/*
 * Plays the given data source via PlayerManager.playInternal without requesting audio focus.
 */
package net.soldenia.core.services.player

import player.PlayerEventListener

internal suspend fun playCurrentDataSourceStep(dataSource: PlayerDataSource, cb: PlayerEventListener) {
    PlayerManager.playInternal(dataSource, cb, false)
}
