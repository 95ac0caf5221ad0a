package app.dispatch3

import app.util.UiHelpers

/** The replay action's state; DEFAULT when the channel gives no start-over. */
sealed class ReplayState : UiHelpers() {
    data object DEFAULT : ReplayState()
}
