package app.ui.extensions

import actions.ActionsParser
import android.app.Activity
import app.ui.model.UiText

/** Shows [message] as an error message on this activity (a toast, as the app's other messages). */
fun Activity.showErrorMessage(message: UiText) {
    ActionsParser.showMessage(this, message)
}
