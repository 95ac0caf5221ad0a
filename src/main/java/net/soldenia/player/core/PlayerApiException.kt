/*
 * Wraps a DrmLicenseApiException as a PlayerException, picking the error marker from the API
 * error's code string.
 */
package net.soldenia.player.core

import errors.CsaParentalLock
import errors.DrmInsufficientSecurityError
import app.error2.ErrorMarker
import errors.ExpiredContent
import errors.ExpiredToken
import errors.InternalError
import errors.InvalidToken
import errors.NeedCydaZa
import errors.NeedSubscription
import app.error2.RateLimitError
import errors.TemporarilyUnavailable
import errors.TooManyDevices
import app.error2.TooManyRequestsError
import errors.TooManyStreams
import app.error2.UnknownErrorCode
import net.soldenia.player.core.network.DrmLicenseApiException

/**
 * The wrapped API exception becomes the cause, and details are always empty.
 */
class PlayerApiException(
    apiException: DrmLicenseApiException,
) : PlayerException(apiException.errorMarker, apiException, emptyMap<Any?, Any?>()) {
    companion object {
        /**
         * Computed while the superclass constructor arguments are built, so the marker is fixed at
         * creation. Each known code string maps to one marker; any other string, for example
         * "foo", becomes UnknownErrorCode("foo"), which keeps the raw code instead of failing.
         */
        private val DrmLicenseApiException.errorMarker: ErrorMarker
            get() =
                when (apiError.code) {
                    "temporarily_unavailable" -> TemporarilyUnavailable
                    "need_parental_code" -> NeedCydaZa
                    "vpn_blocked" -> TooManyRequestsError
                    "invalid_token" -> InvalidToken
                    "csa_parental_lock" -> CsaParentalLock
                    "need_subscription" -> NeedSubscription
                    "geo_blocked" -> RateLimitError
                    "internal_error" -> InternalError
                    "expired_content" -> ExpiredContent
                    "too_many_devices" -> TooManyDevices
                    "drm_insufficient_security" -> DrmInsufficientSecurityError
                    "expired_token" -> ExpiredToken
                    "too_many_streams" -> TooManyStreams
                    else -> UnknownErrorCode(apiError.code)
                }
    }
}
