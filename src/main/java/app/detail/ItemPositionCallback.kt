/*
 * Maps a position to the adapter's PlayerChannelData and forwards it to onItemFocus for kind 0, or
 * to onItemClick for any other kind.
 */
package app.detail

import app.tv.ui.PlayerChannelData

class ItemPositionCallback(
    val adapter: ProgramListAdapter,
    val kind: Int
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // A position outside the list, such as -1, does nothing.
        val item = adapter.currentList.getOrNull(position) as PlayerChannelData? ?: return
        if (kind == 0) {
            (adapter.onItemFocus as (PlayerChannelData) -> Unit)(item)
        } else {
            (adapter.onItemClick as (PlayerChannelData) -> Unit)(item)
        }
    }
}
