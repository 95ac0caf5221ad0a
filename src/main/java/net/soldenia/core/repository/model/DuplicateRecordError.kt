/*
 * Holds an optional profile_id string, null by default, with a Moshi-generated adapter;
 * Serializable.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DuplicateRecordError(
    @Json(name = "profile_id") val profileId: String? = null,
) : Serializable
