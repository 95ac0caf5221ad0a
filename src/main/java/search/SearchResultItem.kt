/*
 * Represents one search hit as a parcelable item that can hold collection or content data
 * alongside display fields, and derives its program type and content id from the content part for
 * statistics.
 */
package search

import app.auth.login.PromoState
import android.os.Parcelable
import app.content.ContentItem2
import app.content.DataSpec
import app.content.ItemAccess
import app.content.UiCallToAction
import kotlinx.parcelize.Parcelize
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.repository.model.SearchCollection
import net.soldenia.core.repository.model.SearchContent
import net.soldenia.core.repository.model.SearchResultType
import net.soldenia.stats.ProgramType
import net.soldenia.stats.enums.Source
import app.ui.model.UiText
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Casting

@Parcelize
data class SearchResultItem(
    override val id: String,
    val type: SearchResultType,
    val collection: SearchCollection?,
    val content: SearchContent?,
    override val itemImg: String?,
    override val previewImg: String?,
    val logo: String?,
    override val title: String,
    override val subTitle: String?,
    override val year: Int?,
    override val parentalRating: Int?,
    override val durationSeconds: Int?,
    override val genre: String?,
    override val castings: List<Casting>?,
    override val description: String?,
    override val flags: List<StrResource>?,
    override val trailerIds: List<Int>?,
    override val callToAction: UiCallToAction?,
    val displayType: ItemOrientation,
    override val channelAccess: PromoState,
    val programStart: Long? = null,
    override val source: Source? = Source.OTHER,
    override val column: Int? = null,
    override val rank: Int?,
    override val line: Int?,
    override val variant: String?,
    override val firstAiring: UiText? = null
) : ContentItem2, ItemAccess, DataSpec, Parcelable, StatDataModel {

    /**
     * Checks run in order and the first match wins, so content reporting both replay and VOD is
     * classed REPLAY; non-CONTENT results or null content fall through to UNKNOWN.
     */
    override val programType: ProgramType
        get() = when {
            type == SearchResultType.CONTENT && content?.isReplayProgram() == true -> ProgramType.REPLAY
            type == SearchResultType.CONTENT && content?.isVODProgram() == true -> ProgramType.VOD
            // Reached only when neither replay nor VOD matched; isLive itself requires a CONTENT
            // result.
            isLive -> ProgramType.LIVE
            else -> ProgramType.UNKNOWN
        }

    /**
     * Null whenever content is null, whatever the result type.
     */
    override val contentId: String?
        get() = content?.contentId

    /**
     * False for null content or any non-CONTENT type, since comparing the null-safe call with true
     * rejects null.
     */
    val isLive: Boolean
        get() = type == SearchResultType.CONTENT && content?.isLiveProgram() == true
}
