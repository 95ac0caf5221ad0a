package app.griddetails

import app.vodgrid.GridVodAdapterFunction
import app.ui.callbacks.MultiViewAdapter

/** Forwards a clicked position and the adapter's item at that position to one of the adapter's click callbacks. */
class ItemClickAdapterFunction(
    private val kind: Int,
    private val adapter: MultiViewAdapter,
) : Function1<Int, Unit> {

    /**
     * Kind 0 passes only the item to primary, and any other kind passes the position and item to
     * secondary. Either cast throws if the callback has another type.
     */
    override fun invoke(position: Int) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val onItem = adapter.primary as (Any?) -> Unit
            onItem.invoke(adapter.currentList[position])
        } else {
            val onPositionItem = adapter.secondary as GridVodAdapterFunction
            onPositionItem.invoke(position, adapter.currentList[position])
        }
    }
}
