package app.dispatch3

/** The player menu's buttons: recording and seeking show only when allowed. */
fun ActionsAvailability.toActionsToShow(): ActionsToShow =
    ActionsToShow(npvr == ActionAllowed, timeShifting == ActionAllowed)
