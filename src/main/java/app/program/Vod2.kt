/*
 * Models an entry wrapping a VodItem2 as a ProgramItem, forwarding data line, corner items and
 * metadata to the superclass and adding provider logos, expiry, purchase and collection fields.
 */
package app.program

import app.compose2.ActionCallback
import app.ui.model.Item2
import app.ui.model.UiImages
import app.ui.model.UiMetadata
import app.vod.VodItem2

/**
 * The action and vodItem are required, while providerLogos, expirationDateSecs, purchaseId and
 * collectionId may each be null.
 */
data class Vod2 (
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
    val providerLogos: List<String>?,
    val expirationDateSecs: Long?,
    val purchaseId: String?,
    val vodItem: VodItem2,
    val collectionId: String?
) : ProgramItem(entityDataLine,entityCorner, metadataList)
