/*
 * Reinitialises the live player on the given source, displayable and keeping its position, then
 * plays and reports live state; a non-null positionFromEnd also makes the ExoPlayer seek there
 * when ready.
 */
package net.soldenia.core.services.player

import net.soldenia.core.services.player.exoplayer.IExoPlayer
import app.auth.login.QualityLimit
import app.auth.login.SeekType

internal suspend fun switchToOttStep(
    dataSource: PlayerDataSource.LiveDataSource,
    enforcedOttFlavor: QualityLimit?,
    positionFromEnd: Long?,
    isStartOver: Boolean,
) {
    PlayerManager.initLive(
        dataSource = dataSource,
        isDisplayable = true,
        keepPlayerPosition = true,
        enforcedOttFlavor = enforcedOttFlavor,
        callbacks = PlayerManager.callback,
    )
    PlayerManager.tryPlay()
    // If seeking, save SeekType as timeshift or start over
    if (positionFromEnd != null) {
        // isStartOver only matters when positionFromEnd is set; otherwise the seek type is left
        // unchanged.
        PlayerManager.setSeekType(if (isStartOver) SeekType.START_OVER else SeekType.TIMESHIFT)
    }
    PlayerManager.tryReportLive(positionFromEnd)
    if (positionFromEnd != null) {
        (PlayerManager.player as IExoPlayer).seekToWhenReady(null, positionFromEnd, null, null)
    }
}
