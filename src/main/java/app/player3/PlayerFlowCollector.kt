package app.player3

import Za.f0_2
import Za.y0_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind 0 forwards the combined session flows; any other kind refreshes the main session, then
 * emits null.
 */
class PlayerFlowCollector(private val kind: Int, private val viewModel: LivePlayerViewModel) {
    suspend fun collect(flow: FlowCollector<Any?>, arg: Any?) {
        when (this.kind) {
            0 -> {
                val channelFlow = viewModel.mainSession.channelFlow;
                val secondaryFlow = viewModel.secondarySession.secondaryFlow
                val ourFlow = f0_2.l(f0_2.t(channelFlow, secondaryFlow))
                f0_2.m(flow, ourFlow)
            }

            else -> {
                viewModel.mainSession.refresh()
                // A y0_2 collector receives no emission; its a is thrown after the refresh.
                if (flow is y0_2) {
                    throw flow.a
                } else {
                    flow.emit(null)
                }
            }
        }
    }
}
