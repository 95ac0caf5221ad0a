package reports

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSourceException
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackOptions
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.FallbackSelection
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import app.error2.ErrorHandler
import app.error2.ErrorTag
import app.error2.DrmLicenseErrorMapper
import app.error2.ExponentialBackoffPolicy
import app.error2.NoRetryPolicy
import app.error2.RetryPolicy
import drm.LicenseSource
import media.ErrorMapper
import media.PlayerError2
import net.soldenia.player.core.BehindLiveWindowException
import net.soldenia.player.core.FailedEstablishDisplayConnectionException
import net.soldenia.player.core.PlayerException
import net.soldenia.player.core.UnexpectedPlayerException
import net.soldenia.player.core.UnknownPlayerException
import net.soldenia.player.core.hdmi.HdmiPluggedTimeoutException
import net.soldenia.player.core.network.DrmLicenseApiException
import app.error2.DisplayDisconnectedError

/**
 * The Media3 player's error mapper (the DI graph builds it over the player's DRM diagnostics
 * source): turns what ExoPlayer or the player raises into the error that BasePlayer.handleError
 * retries, hands to the error handler or shows. A licence refusal of the API goes through
 * DrmLicenseErrorMapper; ExoPlayer's own errors keep their media3 code with one digit more
 * (2001 gives 20010), as the player's other mapper does; a display that stays disconnected is 1701.
 *
 * Built with the player's error handler, that mapper and a log (kind 8), it is the player's media3
 * load error policy instead: a failed load is mapped, counted in the error handler's retry state
 * for its URI, and retried after the delay that the mapped error's retry policy gives that count.
 */
class ErrorReportHandler private constructor(
    private val licenseSource: LicenseSource?,
    private val errorHandler: ErrorTag?,
    private val errorMapper: ErrorMapper?,
    private val log: (String, String) -> Unit,
) : ErrorMapper, LoadErrorHandlingPolicy {

    constructor(licenseSource: LicenseSource) : this(licenseSource, null, null, { _, _ -> })

    constructor(errorHandler: ErrorTag, errorMapper: ErrorMapper, log: (String, String) -> Unit, kind: Int) :
        this(null, errorHandler, errorMapper, log)

    override fun map(exception: Exception): PlayerError2 {
        val licenseError = generateSequence<Throwable>(exception) { it.cause }.firstOrNull { it is DrmLicenseApiException }
        if (licenseError != null) {
            val result = DrmLicenseErrorMapper(licenseSource!!).map(licenseError as DrmLicenseApiException)
            return PlayerError2(
                result.code, result.title ?: "Erreur #${result.code}", result.message, result.exception,
                result.showDiagnostic, result.retryPolicy
            )
        }
        return when {
            exception is HdmiPluggedTimeoutException ->
                error(1701, FailedEstablishDisplayConnectionException(DisplayDisconnectedError, exception, emptyMap<Any?, Any?>()), ExponentialBackoffPolicy())
            // The error handler answers this one by going back to the live edge.
            exception is PlaybackException && exception.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW ->
                error(exception.errorCode * 10, BehindLiveWindowException(), NoRetryPolicy.INSTANCE)
            exception is PlaybackException ->
                error(exception.errorCode * 10, UnexpectedPlayerException(exception), ExponentialBackoffPolicy())
            // A failed load, as the load error policy hands it on, keeps its media3 reason the same way.
            exception is DataSourceException ->
                error(exception.reason * 10, UnexpectedPlayerException(exception), ExponentialBackoffPolicy())
            else -> error(1500, UnknownPlayerException(exception), NoRetryPolicy.INSTANCE)
        }
    }

    /** Only logs the mapped error's code; no fallback is ever selected. */
    override fun getFallbackSelectionFor(fallbackOptions: FallbackOptions, loadErrorInfo: LoadErrorInfo): FallbackSelection? {
        log(TAG, "getFallbackSelectionFor: " + errorMapper!!.map(loadErrorInfo.exception).code)
        return null
    }

    /** The last error's retry policy gives the count; without one, 2 retries are allowed. */
    override fun getMinimumLoadableRetryCount(dataType: Int): Int =
        (errorHandler as ErrorHandler).retryState?.error?.retryPolicy?.maxRetryCount ?: 2

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long {
        val uri = loadErrorInfo.loadEventInfo.dataSpec.uri.toString()
        val error = errorMapper!!.map(loadErrorInfo.exception)
        val retryState = (errorHandler as ErrorHandler).updateRetryState(uri, error)
        val retryDelayMs = error.retryPolicy.getRetryDelayMs(retryState?.variantErrorMap?.get(uri) ?: 1)
        // Long.MIN_VALUE is the retry policy's no-retry answer; C.TIME_UNSET tells the loader not
        // to retry and to surface the error.
        if (retryDelayMs == Long.MIN_VALUE) {
            log(TAG, "${loadErrorInfo.exception} => no retry")
            return C.TIME_UNSET
        }
        log(TAG, "${loadErrorInfo.exception} => attempt ${loadErrorInfo.errorCount} / " +
            "${getMinimumLoadableRetryCount(loadErrorInfo.mediaLoadData.dataType)} failed, next attempt in ${retryDelayMs}ms")
        return retryDelayMs
    }

    private fun error(code: Int, exception: PlayerException, retryPolicy: RetryPolicy) = PlayerError2(
        code, "Erreur #$code", "Un problème est survenu, veuillez essayer de nouveau dans quelques instants",
        exception, false, retryPolicy
    )

    private companion object {
        const val TAG = "Media3LoadErrorHandlingPolicy"
    }
}
