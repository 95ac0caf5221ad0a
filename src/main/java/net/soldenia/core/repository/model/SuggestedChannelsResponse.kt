/*
 * Models a suggested-channels payload: an optional list of Channel entries, each with an optional
 * id and rank, plus an optional variant_id string. Both classes get generated Moshi adapters and
 * Parcelable support through Parcelize.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SuggestedChannelsResponse(
    @param:Json(name = "channels") val channels: List<Channel>? = null,
    @param:Json(name = "variant_id") val variantId: String? = null,
) : Parcelable {

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Channel(
        @Json(name = "id") val id: String? = null,
        @Json(name = "rank") val rank: Int? = null,
    ) : Parcelable
}
