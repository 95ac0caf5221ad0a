package app.ui

import android.content.Context
import app.ui.model.UiTextValue
import extensions.showToastText

/** Shows [message] to the user in a long toast; it stays up when the screen finishes right after. */
fun Context.showMessage(message: UiTextValue) {
    showToastText(message.asString(this), false)
}
