/*
 * Holds a VOD program's display fields for DetailedProgram together with its source item and
 * provider text and logos.
 */
package app.program

import app.ui.model.Item2
import app.ui.model.UiImages
import app.ui.model.UiMetadata
import app.vod.VodItem2

data class VodProgram(
    val id: String,
    val contentId: String,
    override val title: String?,
    override val subtitle: String?,
    override val description: String?,
    override val shortDescription: String?,
    override val images: UiImages?,
    override val metadataList: List<UiMetadata>,
    override val globalData: List<Item2>,
    val vodItem: VodItem2,
    val providersText: String?,
    val providersLogos: ArrayList<String>
) : DetailedProgram(title, subtitle, description, shortDescription, images, metadataList, globalData) {

    /**
     * Computed once on first access; null when the item has no offers, otherwise the offers in
     * reverse order.
     */
    val offers by lazy { vodItem.offers?.reversed() }
}
