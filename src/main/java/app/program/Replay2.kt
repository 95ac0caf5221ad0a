package app.program

import app.callback.ActionCallback
import app.ui.model.UiChannel
import app.ui.model.UiImages

/**
 * Unlike Program2, action and channel are non-null here, so a replay item always has a callback
 * and a channel.
 */
data class Replay2 (
    val contentId: String,
    override val entityTitle: String,
    override val entityDataLine: List<EntityDataItem>,
    override val entityCorner: List<EntityDataItem>,
    override val action: ActionCallback,
    override val metadataList: List<Metadata2>,
    override val images: UiImages,
    override val title: String,
    override val subtitle: String?,
    override val description: String?,
    val id: String,
    val collectionId: String?,
    val channel: UiChannel,
    val parentalRating: Int?,
    val deeplink: String?,
    val portalId: String?,
): ProgramItem(entityDataLine, entityCorner, metadataList)
