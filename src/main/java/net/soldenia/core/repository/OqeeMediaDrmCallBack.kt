/*
 * Supplies DRM licences and device provisioning to the media3 player by implementing
 * MediaDrmCallback. Each constructor reduces to one suspend function that takes the stream URL and
 * a Base64 challenge and returns a Base64 licence string or null. The secondary constructors build
 * that function from a licence request type. executeKeyRequest encodes the challenge, blocks on
 * the function, decodes the answer and wraps failures in a MediaDrmCallbackException.
 * executeProvisionRequest appends the signed request to the default URL and blocks on a
 * provisioning request.
 */
package net.soldenia.core.repository

import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.drm.ExoMediaDrm.KeyRequest
import androidx.media3.exoplayer.drm.ExoMediaDrm.ProvisionRequest
import androidx.media3.exoplayer.drm.MediaDrmCallback
import app.util.UiHelpers
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import logging.Logger2
import app.api.LiveLicenseRequest
import app.api.NpvrLicenseRequest
import app.api.PlaybackLicenseFetch
import app.api.ProvisioningRequest
import net.soldenia.core.repository.model.free.OqeeDrmResponse

/**
 * getDrmFunction receives the stream URL and the Base64 challenge. A null return is turned into an
 * error by executeKeyRequest. drm is public so callers can read it, and defaults to "widevine".
 */
class OqeeMediaDrmCallBack internal constructor(
    private val streamUrl: String,
    private val getDrmFunction: suspend (String, String) -> String?,
    val drm: String? = "widevine"
) : MediaDrmCallback {

    /**
     * Builds the licence function from PlaybackLicenseFetch. The function ignores its stream URL
     * argument, passes only the challenge on, and returns the response's license field.
     */
    constructor(
        streamUrl: String,
        licenceServerUrl: String,
        drm: String?,
        tokenCat5: String?,
        needRightsToken: Boolean,
        licenceHeaders: Map<String, String>?,
    ) : this(
        streamUrl,
        { _, challenge -> PlaybackLicenseFetch(licenceServerUrl, tokenCat5, needRightsToken, licenceHeaders)(challenge).license },
        drm
    )

    /**
     * Same shape through NpvrLicenseRequest. A null response yields a null licence, which
     * executeKeyRequest reports as an error.
     */
    constructor(
        streamUrl: String,
        licenceServerUrl: String,
        drm: String?,
        tokenCat5: String?,
        licenceHeaders: Map<String, String>?,
    ) : this(
        streamUrl,
        { _, challenge -> (NpvrLicenseRequest(licenceServerUrl, tokenCat5, licenceHeaders)(challenge) as OqeeDrmResponse?)?.license },
        drm
    )

    /**
     * drm is not passed here, so it keeps its default value "widevine".
     */
    constructor(
        streamUrl: String,
        drmLicenseUrl: String,
        getToken5Function: () -> String,
        tokenPromoFunction: () -> String
    ) : this(streamUrl, { _, challenge -> (LiveLicenseRequest(tokenPromoFunction, drmLicenseUrl, getToken5Function)(challenge) as OqeeDrmResponse?)?.license })

    /**
     * IOException subtype used as the cause of each MediaDrmCallbackException thrown here. It
     * carries either a message for null or undecodable data, or the original failure as its cause.
     */
    class DrmRequestException : IOException {
        constructor(message: String) : super(message)
        constructor(cause: Throwable) : super(cause)
    }

    private fun buildMediaDrmCallbackException(
        drmRequestException: DrmRequestException
    ): MediaDrmCallbackException {
        // The exception gets an empty URI, no response headers and a byte count of zero, so only
        // the cause carries the error detail.
        val dataSpec = DataSpec.Builder().setUri(Uri.EMPTY).build()
        return MediaDrmCallbackException(
            dataSpec,
            Uri.EMPTY,
            emptyMap(),
            0,
            drmRequestException
        )
    }

    @JvmField
    var job: Job? = null

    override fun executeKeyRequest(uuid: UUID, request: KeyRequest): ByteArray {
        UiHelpers.logInfo(TAG, "executeKeyRequest: streamUrl = $streamUrl, licenseServerUrl = ${request.licenseServerUrl}")
        var licenseString: String? = null
        // NO_WRAP keeps the challenge on one line, without the line breaks that Base64.DEFAULT
        // inserts every 76 characters.
        val base64DRMChallenge = Base64.encodeToString(request.data, Base64.NO_WRAP)
        try {
            // runBlocking bridges the synchronous callback to the suspend function, blocking the
            // calling thread until the licence arrives or the function throws.
            runBlocking {
                licenseString = getDrmFunction(streamUrl, base64DRMChallenge)
            }
        } catch (e: Exception) {
            var log = "Failed to get licence for stream URL $streamUrl"
            // A DrmRequestException is wrapped and rethrown at once, without logging. An
            // ApiException with an HttpError cause gets the HTTP code, status, URL, body and
            // challenge added to the log. Other exceptions are logged with the base message, then
            // all of these reach the wrap below.
            when (e) {
                is DrmRequestException -> throw buildMediaDrmCallbackException(e)
                is ApiException -> {
                    if (e.cause is HttpError) {
                        val httpError = e.cause as HttpError
                        log += " because of Http Error: " + httpError.message +
                                " -> code <" + httpError.code + ">, status <" + httpError.statusMessage + ">, calling <" + httpError.urlCall + "> returning body: <" + httpError.bodyMsg + "> with license: " + base64DRMChallenge
                        Logger2.e(TAG, log, e)
                    } else {
                        Logger2.e(TAG, log, e)
                    }
                }
                else ->
                    Logger2.e(TAG, log, e)
            }
            throw buildMediaDrmCallbackException(DrmRequestException(e))
        }
        // A null result means no licence came back. It is reported as a DrmRequestException rather
        // than returned as an empty array.
        if (licenseString == null) {
            UiHelpers.logError(TAG, "License NOK: response data is null")
            throw buildMediaDrmCallbackException(DrmRequestException("Failed to get license: response data is null"))
        }
        try {
            // DEFAULT decoding tolerates line breaks in the returned Base64. An invalid string
            // raises IllegalArgumentException, which is caught below.
            val obtainedLicense = Base64.decode(licenseString, Base64.DEFAULT)
            UiHelpers.logInfo(TAG, "License OK")
            return obtainedLicense
        } catch (e: Exception) {
            UiHelpers.logError(TAG, "License NOK: failed base64 decoding, reason = ${e.message}, data = $licenseString", e)
            throw buildMediaDrmCallbackException(DrmRequestException("Failed to get license: failed base64 decoding"))
        }
    }

    override fun executeProvisionRequest(uuid: UUID, request: ProvisionRequest): ByteArray {
        Log.i(TAG, "executeProvisionRequest")
        // The request bytes are read as UTF-8 text and appended as they are. A defaultUrl ending
        // in ?key=k becomes ?key=k&signedRequest= followed by that text.
        val provisionServerWithRequestBytes = request.defaultUrl +
                "&signedRequest=" + String(request.data, StandardCharsets.UTF_8)
        return try {
            // ProvisioningRequest serves as the coroutine block of runBlocking, so its result,
            // bytes or null, becomes the value of the try expression.
            runBlocking(EmptyCoroutineContext, ProvisioningRequest(provisionServerWithRequestBytes))
        } catch (e: Exception) {
            Logger2.e(
                TAG,
                "Failed to get provisioning for stream URL $streamUrl",
                e
            )
            throw buildMediaDrmCallbackException(DrmRequestException(e))
        }
            ?: run {
                Log.e(TAG, "Provisioning NOK")
                throw buildMediaDrmCallbackException(DrmRequestException("Failed to get provisioning: " +
                        "response data is null"))
            }
    }

    /**
     * Cancels the running job, if any.
     */
    fun onCleared() {
        // Does nothing when no job was assigned.
        job?.cancel(CancellationException("onCleared"))
    }

    companion object {
        private const val TAG = "OqeeMediaDrmCallBack"
    }
}
