package app.player6

import kotlinx.coroutines.flow.collect

/**
 * Collects secondaryFlow and returns only when that flow completes.
 */
suspend fun CanalPlusPlayer2.runSecondaryFlow() {
    secondaryFlow.collect()
}
