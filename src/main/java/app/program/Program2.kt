package app.program

import Ua.b_2
import app.badge.DateProgressData
import app.callback.ActionCallback
import app.ui.model.UiChannel
import app.ui.model.UiImages
import app.util.ActionsParser
import net.soldenia.core.services.providers.TimeProvider

/**
 * Replay, VOD and live-detail items share this ProgramItem base. Here action, channel, start and
 * end may all be null.
 */
data class Program2 (
    val contentId: String,
    override val entityTitle: String,
    override val entityDataLine: List<EntityDataItem>,
    override val entityCorner: List<EntityDataItem>,
    override val action: ActionCallback?,
    override val metadataList: List<Metadata2>,
    override val images: UiImages,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val id: String,
    val recordId: String?,
    val channel: UiChannel?,
    val progressData: DateProgressData?,
    val npvrAllowed: Boolean,
    val start: b_2?,
    val end: b_2?,
) : ProgramItem(entityDataLine, entityCorner, metadataList) {
    /** Returns `true` if the program currently airs */
    fun isAvailableNow(): Boolean {
        // If overlapOf returns null, the program is treated as not airing now.
        val (start, end) = ActionsParser.overlapOf(start, end) ?: return false
        val now = TimeProvider.currentTimeMillis
        // The range includes both ends, so the program still counts as airing at the exact end
        // instant. If start exceeds end, the range is empty and this returns false.
        return (start.h()..end.h()).contains(now)
    }
}
