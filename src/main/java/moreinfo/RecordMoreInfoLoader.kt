/*
 * Maps a recorded item to MoreInfoData with ReplayInfoMapper on the main context and passes it to
 * the host fragment's showMoreInfo.
 */
package moreinfo

import kotlinx.coroutines.withContext
import app.recording.model.RecordItem

internal suspend fun loadRecordMoreInfo(
  presenter: ProgramMenu,
  recordData: RecordItem,
) {
  val moreInfoData: MoreInfoData = withContext(presenter.mainContext) { ReplayInfoMapper(recordData, null).invoke(this, null) as MoreInfoData }
  (presenter.host as MoreInfoFragment).showMoreInfo(moreInfoData)
}
