/*
 * Maps playback data to MoreInfoData with RecordingInfoMapper on the main context and shows it on
 * the host fragment, without any background fetch.
 */
package moreinfo

import kotlinx.coroutines.withContext
import app.playback.PlaybackPlayerData

internal suspend fun loadPlaybackMoreInfo(
  presenter: ProgramMenu,
  playbackData: PlaybackPlayerData,
) {
  val moreInfoData: MoreInfoData = withContext(presenter.mainContext) { RecordingInfoMapper(playbackData, null).invoke(this, null) as MoreInfoData }
  (presenter.host as MoreInfoFragment).showMoreInfo(moreInfoData)
}
