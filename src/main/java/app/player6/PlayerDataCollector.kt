package app.player6

import Za.i

/**
 * Runs i() on primaryFlow and returns only when that call returns.
 */
suspend fun PlayerController.runPrimaryFlow() {
    primaryFlow.i()
}
