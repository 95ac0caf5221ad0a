package app.live2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wait for the lifecycle to be RESUMED before launching the playback.
 */
internal suspend fun LiveItemView.observeLifecycleCoroutine(
    scope: CoroutineScope,
    lifecycleOwner: LifecycleOwner,
) {
    lifecycleOwner.withStateAtLeast(Lifecycle.State.RESUMED) {
        // The withStateAtLeast block cannot suspend, so playback runs in a new coroutine on the
        // given scope.
        scope.launch {
            startPlaybackCoroutine()
        }
    }
}
