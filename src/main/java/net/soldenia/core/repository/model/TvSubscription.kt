package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A channel or pack subscription of the user (read by [TvSubscriptionJsonAdapter]): its price and
 * promotion, how it was subscribed, its texts, commitment and state, and whether it can be
 * cancelled.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TvSubscription(
    val id: String? = null,
    val name: String? = null,
    val type: ChannelOfferType? = null,
    val price: Long? = null,
    val promoPrice: Long? = null,
    val promoEndDate: Long? = null,
    val promoMessage: String? = null,
    val subscribeMethod: Int? = null,
    val description: String? = null,
    val subscribeDescription: String? = null,
    val engagementMonths: Int? = null,
    val state: ChannelOfferState? = null,
    val canUnsubscribe: Boolean,
    val commitmentEndDate: Long? = null,
) : Parcelable
