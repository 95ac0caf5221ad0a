/*
 * Holds one optional postal code, mapped to the JSON key postal_code.
 */
package net.soldenia.core.repository.model.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfos(
    @Json(name = "postal_code") val zipCode: String? = null,
)
