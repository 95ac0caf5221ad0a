package app.ui.detail

import c0.Z_2
import o9.A_2
import focus.s_2

/**
 * Points focus at the requester of the selected item.
 */
class FocusSearchLambda(
    val items: List<*>,
    val index: Z_2,
    val kind: Int,
) : D9.k_2 {

    /**
     * Kinds 0 and 1 look up a requester. Any other kind registers a kind-1 instance on the focus
     * properties.
     */
    override fun invoke(o: Any?): Any? {
        val unit = A_2.a
        val index = this.index
        val items = this.items
        when (kind) {
            0 -> {
                // An index below zero or at or past size falls back to s_2.b instead of throwing.
                val size = items.size
                val selected = index.k()
                // Requester of the selected item, or the default one when out of range.
                if (selected >= 0 && selected < size) {
                    items[index.k()] as s_2
                } else {
                    s_2.b
                }
                return unit
            }
            1 -> {
                val size = items.size
                val selected = index.k()
                if (selected >= 0 && selected < size) {
                    items[index.k()] as s_2
                } else {
                    s_2.b
                }
                return unit
            }
            else -> {
                val properties = o as t0.l_2
                properties.a(FocusSearchLambda(items, index, 1))
                return unit
            }
        }
    }
}
