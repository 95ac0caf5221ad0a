/*
 * Decides, for each playback or loading error on a media URI, whether to schedule a retry or to
 * run the recovery or failure callback that fits the error. Both entry points pass the error to
 * ExoPlayerExceptionHandler to get a Result. They then record it in one shared RetryStateHolder,
 * which counts how many times in a row an equal Result was seen on the same URI. The Result's
 * retry policy turns that count into a delay, where Long.MIN_VALUE means no retry. handle() then
 * either calls onRetry or runs the callback matching the Result, and reset() drops the count when
 * playback moves to another URI.
 */
package net.soldenia.core.services.player.exoplayer

import android.net.Uri
import androidx.media3.common.PlaybackException
import java.io.IOException
import java.util.UUID
import androidx.media3.common.Format
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.drm.DrmHelper
import net.soldenia.core.services.hdmi.HdcpLevel

class ExoPlayerRetryHandler(
    private val exoPlayerExceptionHandler: ExoPlayerExceptionHandler,
    private val logInfo: (tag: String, message: String) -> Unit,
    private val logError: (tag: String, message: String) -> Unit,
    private val onRetry: (delayToRetryMs: Long) -> Unit,
    val onGoToStartOfLive: () -> Unit,
    val onCydaZaNeeded: () -> Unit,
    val onSubscriptionNeeded: () -> Unit,
    private val onFallbackToOtt: (reason: String, checkEvlevelServerReachability: Boolean) -> Unit,
    private val onDrmInsufficientOutputProtection:
        (error: ExoPlayerExceptionHandler.Result.Error, reason: String, canFallbackToOtt: Boolean) -> Unit,
    private val onDrmInsufficientSecurity: (keyIds: List<UUID>) -> Unit,
    private val onFatalError: (result: ExoPlayerExceptionHandler.Result.Error) -> Unit,
    val onDisplayDisconnected: () -> Unit,
) {
    companion object {
        private const val TAG = "ExoPlayerRetryHandler"
    }

    /**
     * Null until the first error, and again after a clearing reset; it holds the last URI, its
     * Result and the count of equal Results seen in a row.
     */
    private var retryStateHolder: RetryStateHolder? = null

    /**
     * Used for IOExceptions and never fires a callback: it only returns the delay, which is
     * Long.MIN_VALUE when the policy allows no retry. It still advances the shared counter, so
     * these errors and those passed to handle() count together when they produce an equal Result
     * for the same URI.
     */
    fun getRetryDelayMsFor(
        mediaUri: Uri,
        ioException: IOException,
        maybeNeedSubscription: Boolean,
        canFallbackToOtt: Boolean,
        networkService: NetworkService,
    ): Long {
        val result =
            exoPlayerExceptionHandler.handle(
                ioException,
                maybeNeedSubscription,
                canFallbackToOtt,
                networkService,
            )

        return getRetryDelayMsFor(result, updateRetryStateHolder(mediaUri, result))
    }

    private fun getRetryDelayMsFor(result: ExoPlayerExceptionHandler.Result, retryStateHolder: RetryStateHolder): Long {
        val retryPolicy = result.retryPolicy()

        // The count passed in has already been updated, so the first failure asks the policy for
        // count 1.
        return retryPolicy.getRetryDelayMs(retryStateHolder.errorCount)
    }

    /** @return `true` if a retry is scheduled. */
    private fun maybeRetry(result: ExoPlayerExceptionHandler.Result, retryStateHolder: RetryStateHolder): Boolean {
        val retryDelayMs = getRetryDelayMsFor(result, retryStateHolder)
        // Long.MIN_VALUE is the policy's signal that no retry is left; returning false makes
        // handle() run the Result's own action.
        if (retryDelayMs == Long.MIN_VALUE) {
            logError(TAG, "No retry for $result, state = $retryStateHolder")

            return false
        }

        logInfo(TAG, "Will retry in ${retryDelayMs}ms, result = $result, state = $retryStateHolder")
        onRetry(retryDelayMs)

        return true
    }

    private fun updateRetryStateHolder(mediaUri: Uri, result: ExoPlayerExceptionHandler.Result): RetryStateHolder {
        val stateHolder = retryStateHolder

        // A null holder compares as unequal because mediaUri is non-null, so the first error
        // starts a new count; a different URI, or a Result not equal by equals, also restarts it
        // at 1.
        return if (stateHolder?.mediaUri == mediaUri && stateHolder.result == result) {
            // The count grows only up to maxRetryCount + 1 and then stays there. With
            // maxRetryCount 2, repeated equal errors give 1, 2, 3, 3, so the policy keeps seeing a
            // count past its limit.
            if (stateHolder.errorCount <= result.retryPolicy().maxRetryCount) {
                stateHolder.copy(errorCount = stateHolder.errorCount + 1)
            } else {
                stateHolder
            }
        } else {
            RetryStateHolder(mediaUri, result, errorCount = 1)
        }.also {
            // Stored before returning so the next error compares against this URI and Result.
            retryStateHolder = it
        }
    }

    /**
     * Zero when no error has been recorded since construction or since a reset that cleared the
     * state.
     */
    fun getMaxRetryCount(): Int = retryStateHolder?.let { it.result.retryPolicy().maxRetryCount } ?: 0

    @Suppress("CyclomaticComplexMethod")
    fun handle(
        mediaUri: Uri,
        playbackException: PlaybackException,
        maybeNeedSubscription: Boolean,
        videoFormatsHistory: List<Format>,
        hdcpLevelAtPlaybackLaunch: HdcpLevel,
        canFallbackToOtt: Boolean,
        drmHelper: DrmHelper?,
        networkService: NetworkService,
    ) {
        val result =
            exoPlayerExceptionHandler.handle(
                playbackException,
                maybeNeedSubscription,
                videoFormatsHistory,
                hdcpLevelAtPlaybackLaunch,
                canFallbackToOtt,
                drmHelper,
                networkService,
            )

        // The state is updated before the action is chosen, so the retry decision below uses a
        // count that already includes this error.
        val retryStateHolder = updateRetryStateHolder(mediaUri, result)
        // The action is only built here and not run. For any Result whose policy still gives a
        // delay, its callback is skipped on this error.
        val action: () -> Unit =
            when (result) {
                is ExoPlayerExceptionHandler.Result.Error ->
                    {
                        {
                            logInfo(TAG, "Fatal error")
                            onFatalError(result)
                        }
                    }
                is ExoPlayerExceptionHandler.Result.FallbackToOttAction ->
                    {
                        {
                            logInfo(TAG, "Fallback to OTT")
                            onFallbackToOtt(result.reason, result.checkEvlevelServerReachability)
                        }
                    }
                ExoPlayerExceptionHandler.Result.GoToStartOfLiveAction ->
                    {
                        {
                            logInfo(TAG, "Go to the start of the live stream")
                            onGoToStartOfLive()
                        }
                    }
                is ExoPlayerExceptionHandler.Result.DrmInsufficientOutputProtectionAction ->
                    {
                        {
                            logInfo(TAG, "Insufficient output protection: ${result.reason}")

                            onDrmInsufficientOutputProtection(result.error, result.reason, result.canFallbackToOtt)
                        }
                    }
                is ExoPlayerExceptionHandler.Result.DrmInsufficientSecurityAction ->
                    {
                        {
                            logInfo(TAG, "Insufficient security")

                            onDrmInsufficientSecurity(result.keyIds)
                        }
                    }
                ExoPlayerExceptionHandler.Result.CydaZaNeededAction ->
                    {
                        {
                            logInfo(TAG, "Parental code needed")
                            onCydaZaNeeded()
                        }
                    }
                ExoPlayerExceptionHandler.Result.SubscriptionNeededAction ->
                    {
                        {
                            logInfo(TAG, "Subscription needed")
                            onSubscriptionNeeded()
                        }
                    }
                ExoPlayerExceptionHandler.Result.DisplayDisconnectedAction ->
                    {
                        {
                            logInfo(TAG, "Display disconnected")
                            onDisplayDisconnected()
                        }
                    }
            }

        // A scheduled retry replaces the action entirely; once the policy returns Long.MIN_VALUE,
        // the Result's callback fires instead.
        if (!maybeRetry(result, retryStateHolder)) action()
    }

    fun reset(mediaUri: Uri?) {
        // Passing the URI already stored keeps the count, so only a change of media starts over.
        // Null clears any stored state, because stored URIs are never null.
        if (retryStateHolder?.mediaUri != mediaUri) retryStateHolder = null
    }

    /**
     * Immutable, so each increment in updateRetryStateHolder makes a copy; errorCount starts at 1
     * for a new URI and Result pair.
     */
    data class RetryStateHolder(
        val mediaUri: Uri,
        val result: ExoPlayerExceptionHandler.Result,
        val errorCount: Int,
    )
}
