package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The body to unsubscribe from a service.
 */
@JsonClass(generateAdapter = true)
data class UnsubscribeServiceBody(
    /**
     * The id of the service to unsubscribe.
     */
    @Json(name = "service_id")
    val serviceId: String,

    /**
     * The purchase code of the service to unsubscribe.
     */
    @Json(name = "purchase_code")
    val purchaseCode: String
)
