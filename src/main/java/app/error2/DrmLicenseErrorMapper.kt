package app.error2

import devicetype.HdcpLevel
import drm.DrmSource
import drm.LicenseSource
import java.io.IOException
import net.soldenia.player.core.CryptoException
import net.soldenia.player.core.DataSourceException
import net.soldenia.player.core.PlayerApiException
import net.soldenia.player.core.network.DrmLicenseApiException

class DrmLicenseErrorMapper(val licenseSource: LicenseSource) : ErrorMarker {
    override fun map(exception: Exception): ErrorResult {
        // Throws ClassCastException for any other exception type, so only license API failures may
        // be passed here.
        val error = exception as DrmLicenseApiException
        // The labelled run lets each known code return a complete result; only the fallback branch
        // yields a message string.
        return error.apiError.run apiError@ {
            val message = when (code) {
                "csa_parental_lock" -> {
                    return@apiError ErrorResult(
                        1087,
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy
                    )
                }
                "geo_blocked" -> {
                    return@apiError ErrorResult(
                        1600,
                        message = "Ce contenu n'est pas disponible dans votre zone géographique.",
                        cause = DataSourceException(RateLimitError, error),
                        action = NoRetryPolicy
                    )
                }
                "vpn_blocked" -> {
                    return@apiError ErrorResult(
                        1601,
                        message = "Ce contenu n'est pas disponible depuis un VPN.",
                        cause = DataSourceException(TooManyRequestsError, error),
                        action = NoRetryPolicy,
                    )
                }
                "too_many_streams" -> {
                    // A null tooManyStreams makes the template print "null" as the limit.
                    return@apiError ErrorResult(
                        1602,
                        errorHistoryMessage = "Limite de connexions atteinte",
                        message = "Dans le cadre de votre abonnement, vous êtes limité à ${tooManyStreams?.maxConcurrentStreams} " +
                            "connexions simultanées. Vous devez déconnecter un appareil et réessayer dans 30 minutes.",
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy,
                    )
                }
                "too_many_devices" -> {
                    // Same as above: a null tooManyDevices shows "null" in the device count.
                    return@apiError ErrorResult(
                        1603,
                        errorHistoryMessage = "Limite d'appareils atteinte",
                        message = "Dans la cadre de votre abonnement, vous êtes limités à ${tooManyDevices?.maxDeviceCount} " +
                            "appareils. Vous devez déconnecter un appareil et réessayer dans 30 minutes.",
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy,
                    )
                }
                "expired_content" -> {
                    return@apiError ErrorResult(
                        1604,
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy
                    )
                }
                "internal_error" -> {
                    return@apiError ErrorResult(
                        1605,
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy
                    )
                }
                "temporarily_unavailable" -> {
                    return@apiError ErrorResult(
                        1606,
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy
                    )
                }
                "drm_insufficient_security" -> {
                    // Throws ClassCastException unless the license source is also a DrmSource.
                    val drmSource = licenseSource as DrmSource
                    // A missing level is reported by the name of HdcpLevel.UNKNOWN.
                    val hdcpLevel = drmSource.hdcpLevel ?: HdcpLevel.UNKNOWN
                    // keyIds is stored as the literal text "null", not as a null value.
                    return@apiError ErrorResult(
                        0,
                        cause = CryptoException.DrmInsufficientSecurity(
                            DrmSecurityReason,
                            error,
                            mapOf(
                                "hdcpLevelAtPlaybackLaunch" to hdcpLevel.name,
                                "drmInfo" to drmSource.licenseSource.drmInfo(),
                                "keyIds" to "null"
                            )
                        ),
                        action = NoRetryPolicy
                    )
                }
                "expired_token" -> {
                    // Expired and invalid tokens share code 1081 with the generic fallback below.
                    return@apiError ErrorResult(
                        1081,
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy
                    )
                }
                "invalid_token" -> {
                    return@apiError ErrorResult(
                        1081,
                        cause = PlayerApiException(error),
                        action = NoRetryPolicy
                    )
                }

                else -> {
                    // A cause that is an IOException maps to 1083; any other unknown code falls
                    // through with the code in its message.
                    if (error.cause is IOException) {
                        return@apiError ErrorResult(
                            1083,
                            cause = PlayerApiException(error),
                            action = NoRetryPolicy
                        )
                    } else {
                        "($code) - Un problème est survenu, veuillez essayer de nouveau dans quelques instants"
                    }
                }
            }

            // Reached only from the fallback branch, whose cause is not an IOException.
            return@apiError ErrorResult(
                1081,
                message = message,
                cause = PlayerApiException(error),
                action = NoRetryPolicy
            )
        }
    }
}
