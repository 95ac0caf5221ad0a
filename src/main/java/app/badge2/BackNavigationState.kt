/*
 * Holds a position, an updater and a back callback, plus a mask that starts at 1.
 */
package app.badge2

import app.player.compose.StateUpdater

public class BackNavigationState(val position: Int, val animationScope: StateUpdater, val onBack: () -> Unit) {
    var maskValue = 1
}
