/*
 * Data holder for one required license string, with no default value.
 */
package app.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LicenseResponse(
    val base64EncodeLicense: String,
)
