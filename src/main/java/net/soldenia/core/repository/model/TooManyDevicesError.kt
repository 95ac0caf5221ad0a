/*
 * Serializable Moshi model for an error body giving the maximum device count as an optional
 * string.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TooManyDevicesError(
    @Json(name = "max_device_count")
    val maxDeviceCount: String? = null,
) : Serializable
