package app.tv.util

import app.content.MoreInformation
import app.program.ProgramItem
import net.soldenia.core.repository.model.page.SegmentationLogicalType

/**
 * The more-information data of a programme list entry ([TvMappings.toDbEntity]); [parentId] is the channel the list
 * belongs to.
 */
fun ProgramItem.toDbEntity(segmentationLogicalType: SegmentationLogicalType, parentId: String?): MoreInformation =
    TvMappings.toDbEntity(this, segmentationLogicalType, parentId)

@JvmName("toDbEntityOf")
fun toDbEntity(entity: ProgramItem, segmentationLogicalType: SegmentationLogicalType, parentId: String?): MoreInformation =
    TvMappings.toDbEntity(entity, segmentationLogicalType, parentId)
