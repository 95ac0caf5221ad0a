package app.channels3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop

class ChannelsCollector(
    private val isLoading: MutableState<Boolean>,
    private val channelsVisible: MutableState<Boolean>,
) {
    // Shows the channels again each time the loading state changes after the first value
    suspend operator fun invoke() {
        // Any later change, to true or false, sets the state to true; collection lasts until the
        // calling coroutine is cancelled.
        snapshotFlow { isLoading.value }
            .drop(1)
            .collect { channelsVisible.value = true }
    }
}
