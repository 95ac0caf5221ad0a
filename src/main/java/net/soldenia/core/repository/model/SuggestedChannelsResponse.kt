package net.soldenia.core.repository.model

import L8.o
import L8.s_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@s_2(generateAdapter = true)
@Parcelize
data class SuggestedChannelsResponse(
    @param:o(name = "channels") val channels: List<Channel>? = null,
    @param:o(name = "variant_id") val variantId: String? = null,
) : Parcelable {

    /**
     * Channel must stay Parcelable because the outer class's parcel code writes every channels
     * element.
     */
    @s_2(generateAdapter = true)
    @Parcelize
    data class Channel(
        @o(name = "id") val id: String? = null,
        @o(name = "rank") val rank: Int? = null,
    ) : Parcelable
}
