package app.tracking

import android.content.Context
import app.player7.ErrorBase
import app.toast.makeToast

/** Playback errors of the players that sit in lists (a channel row's preview). */
object TrackUtils {
    /** Tells the user why the player stopped: the error's message, as a long toast. */
    fun showError(error: ErrorBase, context: Context) {
        makeToast(context, error.message, true).show()
    }
}
