/*
 * Feeds a FlowCollector according to kind: kind 0 relays both session flows merged, and any other
 * kind refreshes the main session and emits one null.
 */
package app.player3

import kotlinx.coroutines.flow.FlowCollector
import app.player3.PlayerViewModel as LivePlayerViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.merge

class PlayerFlowCollector(private val kind: Int, private val viewModel: LivePlayerViewModel) {
    suspend fun collect(flow: FlowCollector<Any?>, arg: Any?) {
        when (this.kind) {
            0 -> {
                val channelFlow = viewModel.mainSession.channelFlow;
                val secondaryFlow = viewModel.secondarySession.secondaryFlow
                // Deduplication runs after merging, so an A from one flow followed by an A from
                // the other is emitted once.
                val ourFlow = merge(channelFlow, secondaryFlow).distinctUntilChanged()
                flow.emitAll(ourFlow)
            }

            else -> {
                viewModel.mainSession.refresh()
                flow.emit(null)
            }
        }
    }
}
