/*
 * Holds an optional map of SignaturesByPackage keyed by strings, defaulting to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriptionAllowedPackages(val packagesByServiceId: Map<String, SignaturesByPackage>? = null)
