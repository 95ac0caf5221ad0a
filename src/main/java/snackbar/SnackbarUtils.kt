package snackbar

import android.app.Activity
import com.google.android.material.snackbar.Snackbar

object SnackbarUtils {
    /**
     * Shows [message] in a snackbar at the bottom of [activity]'s screen; an error message stays
     * longer.
     */
    fun show(activity: Activity, message: String, isError: Boolean) {
        Snackbar.make(
            activity.findViewById(android.R.id.content),
            message,
            if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT,
        ).show()
    }
}
