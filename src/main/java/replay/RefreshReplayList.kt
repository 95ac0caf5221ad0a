/*
 * Loads replay tiles on the view model's dispatcher, then shows them, or the empty-content view
 * when the result is null or empty.
 */
package replay

import kotlinx.coroutines.withContext

internal suspend fun ReplayViewModel.refreshReplayList(homeId: String?) {
    withContext(dispatcher) { loadReplayItems(homeId) }.let { dataSet ->
        fragment.apply {
            if (dataSet?.isNotEmpty() == true) {
                adapter.submitList(dataSet)
                setContentVisible(true)
            } else {
                setContentVisible(false)
            }
        }
    }
}
