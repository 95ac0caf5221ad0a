package net.soldenia.core.repository.model

import L8.s_2

/**
 * With no name annotation, the adapter uses the property name packagesByServiceId itself as the
 * JSON key.
 */
@s_2(generateAdapter = true)
data class SubscriptionAllowedPackages(val packagesByServiceId: Map<String, SignaturesByPackage>? = null)
