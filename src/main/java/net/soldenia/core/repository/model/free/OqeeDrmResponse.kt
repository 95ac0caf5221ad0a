/*
 * Optional license string and Long expiration, each defaulting to null.
 */
package net.soldenia.core.repository.model.free

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OqeeDrmResponse(
    val license: String? = null,
    val expiration: Long? = null,
)
