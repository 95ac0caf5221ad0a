/*
 * Serializable JSON payload carrying a nullable origin_ip string that defaults to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BadOriginNetwork(
   @Json(name = "origin_ip") val originIp: String? = null,
) : Serializable
