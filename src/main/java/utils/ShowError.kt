package utils

import android.app.Activity
import android.widget.Toast
import app.ui.model.UiText

/** Shows [error] to the user over [activity], as a long toast. */
fun showError(activity: Activity, error: UiText) {
    Toast.makeText(activity, error.resolveString(activity), Toast.LENGTH_LONG).show()
}
