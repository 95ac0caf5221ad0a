/*
 * Passes the view model's firstFrameState and a BooleanFlagCollector to FlowFactory.collect.
 */
package app.player3

import app.flow2.FlowFactory

suspend fun StateLoadCoroutine(vm: PlayerViewModel) {
    FlowFactory.collect(
        vm.firstFrameState,
        BooleanFlagCollector(vm)
    )
}
