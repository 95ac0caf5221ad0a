/*
 * Carries a replay program's display fields up to DetailedProgram while keeping its channel, lock
 * state, deeplink and source replay item.
 */
package app.program

import app.portal.ReplayItem
import app.ui.model.LockState
import app.ui.model.UiChannel
import app.ui.model.Item2
import app.ui.model.UiImages
import app.ui.model.UiMetadata

/**
 * Data class equality compares the replay item and every other listed field.
 */
data class ReplayProgram(
    val id: String,
    val contentId: String?,
    override val title: String?,
    override val subtitle: String?,
    override val description: String?,
    override val shortDescription: String?,
    override val images: UiImages?,
    override val metadataList: List<UiMetadata>,
    override val globalData: List<Item2>,
    val channel: UiChannel,
    val lockState: LockState,
    val deeplink: String?,
    val replay: ReplayItem,
) : DetailedProgram(title, subtitle, description, shortDescription, images, metadataList, globalData)
