package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A VOD the user rented or bought: when it was bought, from when it may be watched, the last
 * date it may be started ([maxStartDate]) and when it expires (epoch seconds), and whether it is
 * still valid. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VodPurchase(
    val id: String? = null,
    @Json(name = "content_id") val contentId: String? = null,
    @Json(name = "purchase_date") val purchaseDate: Long? = null,
    @Json(name = "start_date") val startDate: Long? = null,
    @Json(name = "max_start_date") val maxStartDate: Long? = null,
    @Json(name = "expire_date") val expireDate: Long? = null,
    @Json(name = "is_valid") val isValid: Boolean? = null,
) : Parcelable
