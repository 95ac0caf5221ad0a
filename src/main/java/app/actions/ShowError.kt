package app.actions

import android.app.Activity
import android.widget.Toast
import app.ui.model.StrResource

/** Shows the error text [message] to the user over [activity], as a long toast. */
fun showError(activity: Activity, message: StrResource) {
    Toast.makeText(activity, activity.getString(message.resId, *message.args.toTypedArray()), Toast.LENGTH_LONG).show()
}
