package app.player6

import kotlinx.coroutines.flow.collect

/**
 * Collects primaryFlow and returns only when that flow completes.
 */
suspend fun CanalPlusPlayer2.runPrimaryFlow() {
    primaryFlow.collect()
}
