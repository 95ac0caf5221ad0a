package app.tasks

import app.detail.ItemPositionCallback
import app.detail.ProgramViewHolder
import app.flow.RequestProvider

/**
 * Delayed focus work of a programme row (kind 6, the only kind the callers build): once the
 * focus has stayed on the row, its position goes to the focus callback.
 */
class SwitchRunnable(
    val kind: Int,
    private val holder: ProgramViewHolder,
    private val callback: ItemPositionCallback,
) : RequestProvider {
    override fun provide() {
        callback.invoke(holder.bindingAdapterPosition)
    }
}
