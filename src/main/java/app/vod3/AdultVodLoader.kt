package app.vod3

import app.auth.login.PictureOrientation
import app.vod.VodItem2

/**
 * Loads the adult VOD home items of the provided [AdultVodViewModel].
 */
internal class AdultVodLoader(
    private val viewModel: AdultVodViewModel
) {
    /**
     * Returns null when the repository returns null. Every item uses the landscape image format.
     */
    suspend operator fun invoke(): List<VodItem2>? = viewModel.repository.getVodHomeAdult()?.map {
        VodItem2(it.pictures, it.portal, PictureOrientation.LANDSCAPE)
    }
}
