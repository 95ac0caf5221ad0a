/*
 * Turns any Exception raised during playback into a PlayerError2 by filling a PlayerErrorBuilder
 * and calling toError at the end. The exception is narrowed to OqeeCanalPlusException.
 * Player-reported errors get a numeric code looked up from their detail type. IFC token failures
 * are split by the kind of request error, with API errors handed to a DrmLicenseErrorMapper built
 * from the constructor's LicenseSource. Everything else falls back to the exception's own code,
 * headline and message, or to fixed defaults.
 */
package net.soldenia.player.canal_plus.error

import errors.DrmErrorMapper
import app.error2.DrmLicenseErrorMapper
import app.error2.PlayerErrorBuilder
import drm.LicenseSource
import media.ErrorMapper
import media.PlayerError2
import net.soldenia.player.canal_plus.api.IfcTokenResponseApiError
import net.soldenia.player.canal_plus.api.IfcTokenResponseException
import net.soldenia.player.core.UnknownPlayerException

class CanalPlusErrorMapper(
    licenseSource: LicenseSource,
) : ErrorMapper {
    /**
     * Built once per mapper and reused for every IfcTokenResponseApiError, so it always sees the
     * same LicenseSource.
     */
    private val drmLicenseMapper: DrmErrorMapper = DrmLicenseErrorMapper(licenseSource)

    override fun map(exception: Exception): PlayerError2 {
        val errorBuilder = PlayerErrorBuilder()
        // The as? cast yields null for any other exception type, so such input can match only the
        // else branch.
        val error: OqeeCanalPlusException? = exception as? OqeeCanalPlusException
        when (error) {
            is OqeeCanalPlusException.PlayerError -> {
                val detail = error.playerError.detail
                // Types not listed here map to 9899; for example "NETWORK_ERROR_FORBIDDEN" gives
                // 9251.
                errorBuilder.errorCode =
                    when (detail.type) {
                        "INCOMPATIBLE_KEYSYSTEMS" -> 9300
                        "MEDIA_KEYERR_UNKNOWN" -> 9601
                        "MEDIA_KEYERR_CLIENT" -> 9602
                        "MEDIA_KEYERR_SERVICE" -> 9603
                        "MEDIA_KEYERR_OUTPUT" -> 9604
                        "MEDIA_KEYERR_HARDWARECHANGE" -> 9605
                        "MEDIA_KEYERR_DOMAIN" -> 9606
                        "KEY_ERROR" -> 9501
                        "KEY_LOAD_ERROR" -> 9500
                        "KEY_UPDATE_ERROR" -> 9502
                        "BUFFER_APPEND_ERROR" -> 9450
                        "PIPELINE_LOAD_ERROR" -> 9301
                        "NETWORK_ERROR" -> 9250
                        "NETWORK_ERROR_FORBIDDEN" -> 9251
                        "MEDIA_ERR_DECODE" -> 9600
                        "VIDEO_ERROR" -> 9700
                        "OTHER_ERROR" -> 9400
                        "LIVE-1" -> 9201
                        "LIVE-3" -> 9202
                        "LIVE-4" -> 9203
                        "LIVE-5" -> 9204
                        "LIVE-9" -> 9205
                        "PPL:1" -> 9800
                        "PPL:-1" -> 9801
                        "PPL:-2" -> 9802
                        "DRM-1" -> 9101
                        "DRM-2" -> 9102
                        "DRM-3" -> 9103
                        "DRM-4" -> 9104
                        "DRM-5" -> 9105
                        "DRM-6" -> 9106
                        "DRM-7" -> 9107
                        "DRM-8" -> 9108
                        "DRM-9" -> 9109
                        else -> 9899
                    }
                // A null detail message falls back to the generic retry text, and the nested code
                // and message are always appended in parentheses.
                errorBuilder.defaultMessage =
                    "${detail.message ?: "Un problème est survenu, veuillez essayer de nouveau dans quelques instants"} (${detail.details.code}: ${detail.details.message})"
            }
            is OqeeCanalPlusException.IfcTokenRequestFailed -> {
                val requestError: Throwable = error.requestError
                val defaultErrorCode = error.canalPlusCode
                if (requestError is IfcTokenResponseException) {
                    // Keeps the class code, 9050 for IfcTokenRequestFailed, and uses the response
                    // message or an empty string.
                    errorBuilder.errorCode = defaultErrorCode
                    errorBuilder.defaultMessage = requestError.message ?: ""
                } else if (requestError is IfcTokenResponseApiError) {
                    // Code, title, message, cause and action all come from the DRM license mapping
                    // rather than from this exception.
                    val drmError = drmLicenseMapper.map(requestError.apiException)
                    errorBuilder.errorCode = drmError.code
                    errorBuilder.message = drmError.title
                    errorBuilder.defaultMessage = drmError.message
                    errorBuilder.retryable = drmError.showDiagnostic
                    errorBuilder.cause = drmError.exception
                    errorBuilder.action = drmError.retryPolicy
                } else {
                    // Any other request failure reports one above the class code, so 9050 becomes
                    // 9051.
                    errorBuilder.errorCode = defaultErrorCode + 1
                    errorBuilder.defaultMessage = requestError.message ?: ""
                }
            }
            else -> {
                // Other Oqee subclasses keep their own code, for example 9003 for
                // ParentalRatingBlocked; a null error gives 9999 with no headline.
                errorBuilder.errorCode = error?.canalPlusCode ?: 9999
                errorBuilder.message = error?.headline
                errorBuilder.defaultMessage =
                    error?.message
                        ?: "Un problème est survenu, veuillez essayer de nouveau dans quelques instants"
                // Wrapping the original exception keeps it reachable as the cause when it is not
                // an OqeeCanalPlusException.
                errorBuilder.cause = error ?: UnknownPlayerException(exception)
            }
        }
        return errorBuilder.toError()
    }
}
