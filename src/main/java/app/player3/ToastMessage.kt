/*
 * A PipEvent that carries a UiText message to its eventFlow consumers.
 */
package app.player3

import app.ui.model.UiText

data class ToastMessage(val message: UiText) : PipEvent
