package app.subscription

/**
 * As a data class, equality compares both fields, so changing either flag gives an unequal
 * instance.
 */
internal data class ScreenInfo(val buttons: q9.b_2, val showUnsubscribeOngoing: Boolean)
