package app.program

import app.portal.ReplayItem
import app.ui.model.LockState
import app.ui.model.UiChannel
import app.ui.model.UiImages

/**
 * Replay entry: contentId and deeplink may be null, while channel, lockState and the replay item
 * are always present.
 */
data class ReplayProgram(
    val id: String,
    val contentId: String?,
    override val title: String?,
    override val subtitle: String?,
    override val description: String?,
    override val shortDescription: String?,
    override val images: UiImages?,
    override val metadataList: List<UiPresentation>,
    override val globalData: List<UiPresentation>,
    val channel: UiChannel,
    val lockState: LockState,
    val deeplink: String?,
    val replay: ReplayItem,
) : AdPlayer(title, subtitle, description, shortDescription, images, metadataList, globalData)
