package app.player6

import Za.i

/**
 * Runs i() on secondaryFlow and returns only when that call returns.
 */
suspend fun PlayerController.runSecondaryFlow() {
    secondaryFlow.i()
}
