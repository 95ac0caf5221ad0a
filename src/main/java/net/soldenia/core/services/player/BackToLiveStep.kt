package net.soldenia.core.services.player

import net.soldenia.core.services.player.exoplayer.IExoPlayer

/**
 * Go back to live on the current player when it is the ExoPlayer already playing the same source,
 * otherwise switch from the current player ([PlayerManager.player]) to the [newPlayerInterface]
 */
internal suspend fun backToLiveStep(
    newPlayerInterface: PlayerInterface,
    playerWithSource: PlayerProvider.PlayerWithSource,
    liveDataSource: PlayerDataSource.LiveDataSource,
) {
    // The cheap path needs both the ExoPlayer choice and the same source URL; otherwise the
    // current player is torn down and replaced.
    if (newPlayerInterface == IExoPlayer &&
        PlayerManager.player?.getCurrentSourceUrl() == playerWithSource.playerSourceUrl
    ) {
        // If the player is an ExoPlayer and the source are the same, we can move on
        // directly to the back-to-live mode.
        (PlayerManager.player as? IExoPlayer)?.backToLive()
        PlayerManager.player?.play()
    } else {
        // On the other hand we must stop the current player and release it, then create a new
        // one.
        PlayerManager.player?.stopAndRelease()
        // Save the new player
        PlayerManager.player = newPlayerInterface

        // Unlike switchToOttStep, the position is not kept, nothing is displayed, and no OTT
        // flavor is enforced.
        PlayerManager.initLive(
            dataSource = liveDataSource,
            isDisplayable = false,
            keepPlayerPosition = false,
            enforcedOttFlavor = null,
            callbacks = PlayerManager.callback,
        )
        PlayerManager.tryPlay()
    }
    // Runs on both branches, after playback has been started.
    PlayerManager.tryReportLive()
}
