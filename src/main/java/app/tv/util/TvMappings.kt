package app.tv.util

import android.view.View
import app.badge.ControlParcelable
import app.badge.SimpleProgressData
import app.content.MoreInformation
import app.content.MoreInformationType
import app.program.DetailedProgram
import app.program.LiveProgram
import app.program.Program2
import app.program.ProgramItem
import app.program.RecordProgram
import app.program.Replay2
import app.program.ReplayProgram
import app.ui.model.UiChannel
import net.soldenia.core.repository.model.page.SegmentationLogicalType

/**
 * The more-information
 * mappings of programmes and the view lifecycle scope.
 */
object TvMappings {

    @JvmStatic
    fun toDbEntity(
        entity: ProgramItem,
        segmentationLogicalType: SegmentationLogicalType,
        parentId: String?,
    ): MoreInformation {
        // Only Program2 supplies both channel and progress, and Replay2 supplies the channel only.
        // Other entities get neither.
        val (first, second) = when (entity) {
            is Program2 -> Pair<Any?, Any?>(entity.channel, entity.progressData)
            is Replay2 -> Pair<Any?, Any?>(entity.channel, null)
            else -> Pair<Any?, Any?>(null, null)
        }
        val channel = first as UiChannel?
        val progress = second as ControlParcelable?
        val type = when (segmentationLogicalType) {
            // Any other segmentation type stores a null type.
            SegmentationLogicalType.SEGMENTED -> MoreInformationType.MULTIPLE
            SegmentationLogicalType.COLLECTION_REPLAY -> MoreInformationType.COLLECTION
            SegmentationLogicalType.SERIES -> MoreInformationType.SERIES
            else -> null
        }
        return MoreInformation(
            entity.title, entity.subtitle, entity.description, entity.metadataList, parentId, channel?.logoUrl,
            channel?.color, channel?.name, progress, type
        )
    }

    @JvmStatic
    fun toDbProgram(program: DetailedProgram): MoreInformation {
        // Progress falls back to SimpleProgressData(0) when absent. Program types not listed get neither
        // channel nor progress.
        val (first, second) = when (program) {
            is LiveProgram -> Pair<Any?, Any?>(program.channel, program.progressData ?: SimpleProgressData(0))
            is ReplayProgram -> Pair<Any?, Any?>(program.channel, SimpleProgressData(0))
            is RecordProgram -> Pair<Any?, Any?>(program.channel, SimpleProgressData(0))
            else -> Pair<Any?, Any?>(null, null)
        }
        val channel = first as UiChannel?
        val progress = second as ControlParcelable?
        return MoreInformation(
            program.title ?: "", program.subtitle, program.description, program.metadataList,
            program.images?.backdrop, channel?.logoUrl, channel?.color,
            channel?.name, progress, MoreInformationType.SINGLE
        )
    }

    /**
     * Returns the lifecycle scope of the owner stored in the tag of [view], creating the owner if
     * needed.
     */
    @JvmStatic
    fun getOrCreateViewLifecycle(view: View): androidx.lifecycle.LifecycleCoroutineScope =
        view.getOrCreateViewLifecycle()
}
