/*
 * Models a replay entry as a ProgramItem, forwarding the data line, corner items and metadata list
 * to the superclass and keeping channel, rating, deeplink and portal identifiers here.
 */
package app.program

import app.compose2.ActionCallback
import app.ui.model.UiChannel
import app.ui.model.Item2
import app.ui.model.UiImages
import app.ui.model.UiMetadata

/**
 * Unlike Program2, action and channel are non-null here, so every Replay2 must be built with both.
 */
data class Replay2 (
    val contentId: String,
    override val entityTitle: String,
    override val entityDataLine: List<Item2>,
    override val entityCorner: List<Item2>,
    override val action: ActionCallback,
    override val metadataList: List<UiMetadata>,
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
