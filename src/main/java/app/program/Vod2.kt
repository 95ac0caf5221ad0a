package app.program

import app.callback.ActionCallback
import app.ui.model.UiImages
import app.vod.VodItem2

/**
 * There is no channel. Action and vodItem must always be given, while expirationDateSecs,
 * purchaseId and collectionId may be null.
 */
data class Vod2 (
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
    val providerLogos: DisplayInfo?,
    val expirationDateSecs: Long?,
    val purchaseId: String?,
    val vodItem: VodItem2,
    val collectionId: String?
) : ProgramItem(entityDataLine,entityCorner, metadataList)
