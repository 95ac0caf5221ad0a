package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import net.soldenia.core.services.providers.TimeProvider

/**
 * A content (programme, film, episode) as search and content pages give it: its texts and
 * metadata, how to show it, its broadcasts ([diffusions]), when it became available in replay,
 * and its VOD providers. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SearchContent(
    @Json(name = "content_id") val contentId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val year: Int? = null,
    @Json(name = "parental_rating") val parentalRating: Int? = null,
    val genre: String? = null,
    @Json(name = "duration") val durationSeconds: Int? = null,
    val casting: List<Casting>? = null,
    @Json(name = "trailer_ids") val trailerIDs: List<Int>? = null,
    @Json(name = "channel_logo_url") val channelLogoUrl: String? = null,
    @Json(name = "replay_first_airing_date") val replayFirstAiringDate: String? = null,
    @Json(name = "display_as") val displayAs: DisplayAs? = null,
    val diffusions: List<Program>? = null,
    val providers: List<Provider>? = null,
    val provider: Provider? = null,
) : Parcelable {
    /** Available in replay: it has a first replay airing date. */
    fun isReplayProgram(): Boolean = replayFirstAiringDate != null

    /** Sold or included by VOD providers. */
    fun isVODProgram(): Boolean = !providers.isNullOrEmpty() || provider != null

    /** A single broadcast programme. */
    fun isSingleProgram(): Boolean = diffusions?.size == 1

    /** A single broadcast programme that is on air now. */
    fun isLiveProgram(): Boolean {
        if (!isSingleProgram()) return false
        val diffusion = diffusions?.firstOrNull() ?: return false
        val start = diffusion.start ?: return false
        val end = diffusion.end ?: return false
        val nowSeconds = TimeProvider.currentTimeMillis / 1000
        return nowSeconds in start until end
    }
}
