package app.dispatch3

import app.util.UiHelpers

/**
 * Which player actions may be used on a channel: replay, recording (npvr) and timeshift, each
 * ActionAllowed, a DisabledState with its reason, or a replay state.
 */
data class ActionsAvailability(
    val replay: UiHelpers,
    val npvr: UiHelpers,
    val timeShifting: UiHelpers,
)
