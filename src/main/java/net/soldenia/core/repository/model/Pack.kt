/*
 * A Moshi-generated adapter decodes a pack, mapping snake_case external_id, can_subscribe and
 * can_unsubscribe; absent keys leave each field null, channels included.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Pack(
    val id: String? = null,
    @Json(name = "external_id")
    val externalId: String? = null,
    val name: String? = null,
    @Json(name = "can_subscribe")
    val canSubscribe: Boolean? = null,
    @Json(name = "can_unsubscribe")
    val canUnsubscribe: Boolean? = null,
    val channels: List<String>? = null,
)
