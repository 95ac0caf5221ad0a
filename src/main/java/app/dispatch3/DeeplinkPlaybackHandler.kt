package app.dispatch3

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.withContext

/**
 * Handles a deeplink: reads the playback type from the second path segment and the content id
 * from the `id` query parameter, then plays the resolved content.
 */
internal suspend fun PlaybackPlayerPresenter.handleDeeplink(deeplinkUri: Uri) {
    // Checks run in order, so the first missing part names the failure, and any failure ends
    // handling without playback.
    when {
        deeplinkUri.pathSegments == null -> onDeeplinkFailed(deeplinkUri, "no path segments", null)
        deeplinkUri.pathSegments.getOrNull(1) == null -> onDeeplinkFailed(deeplinkUri, "cannot find playback type at index 1", null)
        deeplinkUri.getQueryParameter("id") == null -> onDeeplinkFailed(deeplinkUri, "missing content id query parameter", null)
        else -> {
            val playbackType = deeplinkUri.pathSegments[1]
            // The id branch above already rejected null, so !! cannot throw here.
            val id = deeplinkUri.getQueryParameter("id")!!
            val playbackData = withContext(dispatcher) {
                loadPlaybackType(playbackType, id, deeplinkUri)
            } ?: return

            Log.i(
                "PlaybackPlayerPresenter",
                "Done processing deeplink > play playback content of type <$playbackType> with id #$id",
            )

            withContext(ioDispatcher) {
                playNextContent(content = playbackData)
            }
        }
    }
}
