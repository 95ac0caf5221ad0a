package app.tv.util

import app.content.MoreInformation
import app.program.ProgramItem
import net.soldenia.core.repository.model.page.SegmentationLogicalType

/**
 * The more-information data of a programme list entry ([TvUtils.toDbEntity]); [parentId] is the channel the list
 * belongs to.
 */
fun ProgramItem.toDbEntity(segmentationLogicalType: SegmentationLogicalType, parentId: String?): MoreInformation =
    TvUtils.toDbEntity(this, segmentationLogicalType, parentId)

@JvmName("toDbEntityOf")
fun toDbEntity(entity: ProgramItem, segmentationLogicalType: SegmentationLogicalType, parentId: String?): MoreInformation =
    TvUtils.toDbEntity(entity, segmentationLogicalType, parentId)
