package app.vod3

import items.PortalVodItem
import model.ImageFormat

/**
 * Loads the adult VOD home items of the provided [AdultVodViewModel].
 */
internal class AdultVodLoader(
    private val viewModel: AdultVodViewModel
) {
    /**
     * Returns null when the repository returns null. Every item uses the landscape image format.
     */
    suspend operator fun invoke(): List<PortalVodItem>? = viewModel.repository.getVodHomeAdult()?.map {
        PortalVodItem(it.pictures, it.portal, ImageFormat.LANDSCAPE)
    }
}
