/*
 * Optional map from string keys to Signatures, with a Moshi-generated adapter.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignaturesByPackage(
    val signaturesByPackage: Map<String, Signatures>? = null,
)
