/*
 * Turns the item into a database entity using the segmentation type and the shown channel's id,
 * which may be null, and emits ShowMoreInfo.
 */
package app.program2

import app.events.ShowMoreInfo
import app.program.ProgramItem
import app.tv.util.toDbEntity

internal suspend fun MultiProgramViewModel.loadChannelProgram(item: ProgramItem) {
    val channelId = uiStateFlow.value.multiProgram?.channel?.id
    val dbEntity = item.toDbEntity(segmentationType, channelId)
    eventFlow.emit(ShowMoreInfo(dbEntity))
}
