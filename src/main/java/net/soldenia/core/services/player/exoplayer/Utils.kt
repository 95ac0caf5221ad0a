/*
 * Maps each exception-handler result to the retry policy it carries, so callers get one policy
 * whatever the result kind; any other result gets NoRetryPolicy.
 */
package net.soldenia.core.services.player.exoplayer

import app.error2.RetryPolicy

internal fun ExoPlayerExceptionHandler.Result.retryPolicy(): RetryPolicy =
    when (this) {
        is ExoPlayerExceptionHandler.Result.Error -> retryPolicy
        is ExoPlayerExceptionHandler.Result.FallbackToOttAction -> error.retryPolicy
        is ExoPlayerExceptionHandler.Result.DrmInsufficientOutputProtectionAction ->
            error.retryPolicy
        else -> NoRetryPolicy()
    }
