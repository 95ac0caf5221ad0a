/*
 * Models a program as a ProgramItem with entity display fields and an optional action, and reports
 * whether it is airing by checking the current clock against its start and end.
 */
package app.program

import app.badge.DateProgressData
import app.compose2.ActionCallback
import app.ui.model.UiChannel
import app.ui.model.Item2
import app.ui.model.UiImages
import app.ui.model.UiMetadata
import actions.ActionsParser
import net.soldenia.core.services.providers.TimeProvider
import kotlin.time.Duration

/**
 * Only entityDataLine, entityCorner and metadataList go to the ProgramItem constructor; the other
 * overridden properties are stored on this class.
 */
data class Program2 (
    val contentId: String,
    override val entityTitle: String,
    override val entityDataLine: List<Item2>,
    override val entityCorner: List<Item2>,
    override val action: ActionCallback?,
    override val metadataList: List<UiMetadata>,
    override val images: UiImages,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val id: String,
    val recordId: String?,
    val channel: UiChannel?,
    val progressData: DateProgressData?,
    val npvrAllowed: Boolean,
    val start: Duration?,
    val end: Duration?,
) : ProgramItem(entityDataLine, entityCorner, metadataList) {
    /** Returns `true` if the program currently airs */
    fun isAvailableNow(): Boolean {
        // If pairOrNull returns null, the program is treated as not airing now.
        val (start, end) = ActionsParser.pairOrNull(start, end) ?: return false
        // Both bounds are compared in whole milliseconds against this clock value, so start and
        // end must count from the same origin as TimeProvider.
        val now = TimeProvider.currentTimeMillis
        // The range is closed: with start 1000 and end 2000, a now of 2000 gives true and 2001
        // gives false; if end is before start the range is empty and the result is false.
        return (start.inWholeMilliseconds..end.inWholeMilliseconds).contains(now)
    }
}
