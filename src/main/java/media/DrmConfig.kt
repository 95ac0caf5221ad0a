/*
 * Groups DRM settings; private widevineL3Enforced still counts in equality.
 */
package media

data class DrmConfig(
    val scheme: DrmScheme,
    val licenseUrl: String?,
    val httpHeaders: ArrayList<HttpHeader>,
    private val widevineL3Enforced: Boolean = false
)
