/*
 * Loads the playback list for the given time and day on the default dispatcher, then passes it to
 * the channel guide view once the activity is at least CREATED. A null list is passed on as an
 * empty list.
 */
package app.dispatch3

import android.content.Context
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.withContext

internal suspend fun PlaybackPlayerPresenter.playbackListUpdate(
    context: Context,
    now: Long,
    day: Int
) {
    val playbackList =
        withContext(defaultDispatcher) { loadPlaybackList(context, now, day) }
            ?: emptyList()

    activity
        .takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) }
        ?.let { it.binding.channelsGuideView.setChannelList(playbackList) }
}
