/*
 * Holds one optional nonce string, null when not supplied.
 */
package net.soldenia.core.repository.model.canal

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanalIfcTokenBody(
    val nonce: String? = null,
)
