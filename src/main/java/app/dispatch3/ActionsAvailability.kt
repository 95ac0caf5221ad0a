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

/** The player menu's buttons: recording and seeking show only when allowed. */
fun ActionsAvailability.toActionsToShow(): ActionsToShow =
    ActionsToShow(npvr == ActionAllowed, timeShifting == ActionAllowed)
