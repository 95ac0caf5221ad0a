package app.griddetails

import app.vodgrid.GridVodAdapterFunction
import app.ui.callbacks.MultiViewAdapter

/** Forwards a clicked position and the adapter's item at that position to one of the adapter's click callbacks. */
class ItemClickAdapterFunction(
    private val kind: Int,
    private val hasIndex: MultiViewAdapter,
) : Function1<Int, Unit> {

    /**
     * Kind 0 passes only the item to primary, and any other kind passes the position and item to
     * secondary. Either cast throws if the callback has another type.
     */
    override fun invoke(position: Int) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val function1 = hasIndex.primary as (Any?) -> Unit
            function1.invoke(hasIndex.currentList[position])
        } else {
            val multiDispatchFunction = hasIndex.secondary as GridVodAdapterFunction
            multiDispatchFunction.invoke(position, hasIndex.currentList[position])
        }
    }
}
