/*
 * Adapts a ViewMoreAdapter to a no-argument callback whose invoke passes the adapter's limit and
 * currentList to onLoadMore when it is set; every id value leads to that same call.
 */
package app.viewmore

class ViewMoreAction(
    val owner: ViewMoreAdapter,
    val id: Int
) : () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> {
                owner.onLoadMore?.invoke(owner.limit, owner.currentList)
            }

            1 -> {
                owner.onLoadMore?.invoke(owner.limit, owner.currentList)
            }

            2 -> {
                owner.onLoadMore?.invoke(owner.limit, owner.currentList)
            }

            else -> {
                owner.onLoadMore?.invoke(owner.limit, owner.currentList)
            }
        }
    }
}
