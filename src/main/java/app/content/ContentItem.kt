package app.content

import app.auth.login.PromoState
import net.soldenia.core.repository.model.Format

/**
 * A content shown as a tile of a row or grid: its texts, pictures, metadata, call to action and
 * access.
 */
interface ContentItem {
    val title: String
    val subTitle: String?
    val description: String?
    val year: Int?
    val durationSeconds: Int?
    val parentalRating: Int?
    val genre: String?
    val castings: List<Any>?
    val flags: List<Any>?
    val trailerIds: List<Any>?
    val itemImg: String?
    val previewImg: String?
    val callToAction: UiCallToAction?
    val channelAccess: PromoState
    val contentId: String?
    val format: Format
    val showDetails: Boolean?
}
