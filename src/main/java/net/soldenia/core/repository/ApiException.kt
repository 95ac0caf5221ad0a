/*
 * Carries an error reported by the API, with its details held in nullable fields. The public
 * constructor fills those fields from a Response's error object and uses a fallback message when
 * the server sends none. toString lists only the fields that are set. The nested Unauthorized,
 * Forbidden and MissingJsonError classes are separate exceptions for specific call outcomes.
 */
package net.soldenia.core.repository

import java.io.Serializable
import net.soldenia.core.repository.model.BadCodeError
import net.soldenia.core.repository.model.BadOriginNetwork
import net.soldenia.core.repository.model.CodeRateLimit
import net.soldenia.core.repository.model.DrmInsufficientSecurity
import net.soldenia.core.repository.model.DuplicateRecordError
import net.soldenia.core.repository.model.OverQuotaError
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import net.soldenia.core.repository.model.TooManyDevicesError
import net.soldenia.core.repository.model.TooManyStreamsError

/**
 * ApiException is a class that holds error information returned by the API.
 */
data class ApiException(
    val code : String? = null,
    val overQuota : OverQuotaError? = null,
    val channelId : String? = null,
    val badPurchaseCode : BadCodeError? = null,
    val badCydaZa : BadCodeError? = null,
    val codeRateLimit : CodeRateLimit? = null,
    val duplicateRecordError : DuplicateRecordError? = null,
    val tooManyDevices : TooManyDevicesError? = null,
    val tooManyStreams : TooManyStreamsError? = null,
    val badOriginNetwork : BadOriginNetwork? = null,
    val drmInsufficientSecurity : DrmInsufficientSecurity? = null,
    override val message : String? = null,
    override val cause : Throwable? = null,
) : Exception(), Serializable {

    /**
     * Builds a one-line summary that always writes message, even as 'null', then cause, then each
     * other field in declaration order, but only when it is non-null. For example, code = "X" and
     * message = "m" give ApiException: message='m', error_code=X.
     */
    override fun toString() : String {
        val builder = StringBuilder()
        builder.append("ApiException: ")
        builder.append("message='$message'")
        if (cause != null) {
            builder.append(", cause=$cause")
        }
        if (code != null) {
            builder.append(", error_code=$code")
        }
        if (overQuota != null) {
            builder.append(", over_quota=$overQuota")
        }
        if (channelId != null) {
            builder.append(", channel_id=$channelId")
        }
        if (badPurchaseCode != null) {
            builder.append(", bad_purchase_code=$badPurchaseCode")
        }
        if (badCydaZa != null) {
            builder.append(", bad_parental_code=$badCydaZa")
        }
        if (codeRateLimit != null) {
            builder.append(", code_rate_limit=$codeRateLimit")
        }
        if (duplicateRecordError != null) {
            builder.append(", duplicate_record_error=$duplicateRecordError")
        }
        if (tooManyDevices != null) {
            builder.append(", too_many_devices=$tooManyDevices")
        }
        if (tooManyStreams != null) {
            builder.append(", too_many_streams=$tooManyStreams")
        }
        if (badOriginNetwork != null) {
            builder.append(", bad_origin_network=$badOriginNetwork")
        }
        if (drmInsufficientSecurity != null) {
            builder.append(", drm_insufficient_security=$drmInsufficientSecurity")
        }
        return builder.toString()
    }

    /**
     * Plain string keys kept with the exception; each constant's value equals its own name.
     */
    companion object {
        const val BAD_ORIGIN_NETWORK_IP = "BAD_ORIGIN_NETWORK_IP"
        const val API_EXCEPTION_INTENT_ACTION = "API_EXCEPTION_INTENT_ACTION"
        const val API_EXCEPTION_INTENT_ERROR_CODE = "API_EXCEPTION_INTENT_ERROR_CODE"
    }

    /** The server refused the user's credentials (HTTP 401). */
    class Unauthorized(message: String? = null) : Exception(message)

    /** The server refused the request for this user (HTTP 403). */
    class Forbidden(message: String? = null) : Exception(message)

    /** The call succeeded but its answer held no JSON body. */
    class MissingJsonError(message: String? = null) : Exception(message)

    /**
     * A null response, or one with no error, yields an exception whose detail fields are all null
     * and whose message is fallbackMessage.
     */
    constructor(response: Response<*>?, fallbackMessage: String)
            : this(response?.error, fallbackMessage)

    /**
     * Copies each matching field from the error. channelId, drmInsufficientSecurity and cause are
     * not passed, so they stay null on this path. The server's msg is used when present; otherwise
     * fallbackMessage is.
     */
    private constructor(error: ResponseError?, fallbackMessage: String)
            : this(code = error?.code,
            overQuota = error?.overQuota, badPurchaseCode = error?.badPurchaseCode,
            badCydaZa = error?.badCydaZa, codeRateLimit = error?.codeRateLimit,
            duplicateRecordError = error?.duplicateRecordError,
            tooManyDevices = error?.tooManyDevices, tooManyStreams = error?.tooManyStreams,
            badOriginNetwork = error?.badOriginNetwork, message = error?.msg ?: fallbackMessage)
}
