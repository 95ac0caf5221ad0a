/*
 * Holds the buttons to draw and whether an ongoing-unsubscribe notice is shown.
 */
package app.subscription

import app.badge.ButtonSpecs

internal data class ScreenInfo(val buttons: List<ButtonSpecs>, val showUnsubscribeOngoing: Boolean)
