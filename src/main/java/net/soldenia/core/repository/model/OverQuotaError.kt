/*
 * A Moshi-generated adapter reads snake_case next_quota and can_increase; missing keys leave null,
 * and Serializable permits Java serialization.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
public data class OverQuotaError(
    @Json(name = "next_quota")
    val nextQuota: Int? = null,
    @Json(name = "can_increase")
    val canIncrease: Boolean? = null,
) : Serializable
