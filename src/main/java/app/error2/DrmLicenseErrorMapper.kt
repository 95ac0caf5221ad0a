/*
 * Turns a DRM license API failure into an ErrorResult by switching on the error code in its
 * apiError. Recognized codes return straight out of the labelled run block, each with its own
 * numeric code and, for some, a French title or message. Unrecognized codes either return early
 * when the cause is an IOException or produce a message that falls through to a shared 1081
 * result. Every branch attaches NoRetryPolicy.INSTANCE, and only the DRM-security branch reads
 * licenseSource.
 */
package app.error2

import devicetype.HdcpLevel2 as HdcpLevel
import errors.DrmErrorMapper
import errors.DrmInsufficientSecurityError
import drm.DrmSource
import drm.LicenseSource
import java.io.IOException
import net.soldenia.player.core.CryptoException
import net.soldenia.player.core.DataSourceException
import net.soldenia.player.core.PlayerApiException
import net.soldenia.player.core.network.DrmLicenseApiException

class DrmLicenseErrorMapper(val licenseSource: LicenseSource) : DrmErrorMapper {
    override fun map(exception: Exception): ErrorResult {
        // The cast assumes callers pass only DrmLicenseApiException; any other Exception type
        // throws ClassCastException here.
        val error = exception as DrmLicenseApiException
        // Inside run, code, tooManyStreams and tooManyDevices resolve against apiError, and the
        // apiError label lets each branch exit the whole block with its result.
        return error.apiError.run apiError@ {
            // Only the else branch without an IOException cause gives message a value; every other
            // branch returns before message is used.
            val message = when (code) {
                "csa_parental_lock" -> {
                    return@apiError ErrorResult(
                        1087,
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "geo_blocked" -> {
                    return@apiError ErrorResult(
                        1600,
                        message = "Ce contenu n'est pas disponible dans votre zone géographique.",
                        exception = DataSourceException(RateLimitError, error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "vpn_blocked" -> {
                    return@apiError ErrorResult(
                        1601,
                        message = "Ce contenu n'est pas disponible depuis un VPN.",
                        exception = DataSourceException(TooManyRequestsError, error),
                        retryPolicy = NoRetryPolicy.INSTANCE,
                    )
                }
                "too_many_streams" -> {
                    return@apiError ErrorResult(
                        1602,
                        title = "Limite de connexions atteinte",
                        message = "Dans le cadre de votre abonnement, vous êtes limité à ${tooManyStreams?.maxConcurrentStreams} " +
                            "connexions simultanées. Vous devez déconnecter un appareil et réessayer dans 30 minutes.",
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE,
                    )
                }
                "too_many_devices" -> {
                    // Same shape as the stream limit case; a null tooManyDevices also prints null
                    // for the count.
                    return@apiError ErrorResult(
                        1603,
                        title = "Limite d'appareils atteinte",
                        message = "Dans la cadre de votre abonnement, vous êtes limités à ${tooManyDevices?.maxDeviceCount} " +
                            "appareils. Vous devez déconnecter un appareil et réessayer dans 30 minutes.",
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE,
                    )
                }
                "expired_content" -> {
                    return@apiError ErrorResult(
                        1604,
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "internal_error" -> {
                    return@apiError ErrorResult(
                        1605,
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "temporarily_unavailable" -> {
                    return@apiError ErrorResult(
                        1606,
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "drm_insufficient_security" -> {
                    // This cast requires licenseSource to also be a DrmSource, otherwise
                    // ClassCastException is thrown before any result is built.
                    val drmSource = licenseSource as DrmSource
                    // A missing HDCP level is reported as UNKNOWN so the diagnostics map always
                    // gets a level name.
                    val hdcpLevel = drmSource.hdcpLevel ?: HdcpLevel.UNKNOWN
                    // Code 0 here; the details travel in the CryptoException's map of HDCP level
                    // name, drmStatus() text and a fixed keyIds entry.
                    return@apiError ErrorResult(
                        0,
                        exception = CryptoException.DrmInsufficientSecurity(
                            DrmInsufficientSecurityError,
                            error,
                            mapOf(
                                "hdcpLevelAtPlaybackLaunch" to hdcpLevel.name,
                                "drmInfo" to drmSource.licenseSource.drmStatus(),
                                "keyIds" to "null"
                            )
                        ),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "expired_token" -> {
                    // expired_token and invalid_token both map to 1081 with no message, while the
                    // fallthrough result shares 1081 but carries one.
                    return@apiError ErrorResult(
                        1081,
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }
                "invalid_token" -> {
                    return@apiError ErrorResult(
                        1081,
                        exception = PlayerApiException(error),
                        retryPolicy = NoRetryPolicy.INSTANCE
                    )
                }

                else -> {
                    // Unknown codes caused by an IOException get 1083. For example, code "x" with
                    // an IOException cause returns 1083, while the same code with any other cause
                    // yields the message "(x) - Un problème est survenu…".
                    if (error.cause is IOException) {
                        return@apiError ErrorResult(
                            1083,
                            exception = PlayerApiException(error),
                            retryPolicy = NoRetryPolicy.INSTANCE
                        )
                    } else {
                        "($code) - Un problème est survenu, veuillez essayer de nouveau dans quelques instants"
                    }
                }
            }

            // Reached only from the non-IOException else path, so the unknown code appears inside
            // the message shown with 1081.
            return@apiError ErrorResult(
                1081,
                message = message,
                exception = PlayerApiException(error),
                retryPolicy = NoRetryPolicy.INSTANCE
            )
        }
    }
}
