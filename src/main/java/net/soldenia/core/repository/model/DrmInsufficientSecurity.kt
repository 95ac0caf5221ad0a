package net.soldenia.core.repository.model

import java.io.Serializable

/**
 * The error of a playback refused because the device's DRM security is too low for some keys:
 * their ids, Base64 encoded. Serializable lets it travel inside an ApiException.
 */
data class DrmInsufficientSecurity(
    val keyIds: List<String>? = null,
) : Serializable
