package app.tasks

import app.flow.RequestProvider
import app.live2.LiveItemView

/**
 * Delayed focus work of a live item (index 26, the only one the callers build): once the focus
 * has stayed on the line, the item's preview player starts.
 */
class IndexedRunnable(
    private val item: LiveItemView,
    val index: Int,
) : RequestProvider {
    override fun provide() {
        item.startPlayer()
    }
}
