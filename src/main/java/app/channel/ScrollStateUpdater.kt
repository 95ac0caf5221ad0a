package app.channel

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Publishes the channels grid's scroll state (RecyclerView.SCROLL_STATE_*) to [scrollState], which
 * the tiles watch so that previews wait while the grid scrolls.
 */
class ScrollStateUpdater(private val scrollState: MutableStateFlow<Int>) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState.value = newState
    }
}
