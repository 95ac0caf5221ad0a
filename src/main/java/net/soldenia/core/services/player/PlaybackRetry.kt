/*
 * Suspending entry point that delegates to IExoPlayer.retry.
 */
package net.soldenia.core.services.player

internal suspend fun retryPlayback() {
    IExoPlayer.retry()
}
