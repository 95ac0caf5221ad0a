/*
 * Builds Toast text from a PlayerError's tag plus a "#code - message" detail, and returns null
 * when HiddenPlayerError disallows the code. The object below also shows the toast.
 */
package app.core.misc

import android.content.Context
import android.widget.Toast
import app.toast.makeToast
import net.soldenia.androidtv.R
import net.soldenia.core.services.player.HiddenPlayerError
import net.soldenia.core.services.player.PlayerError

fun PlayerError.makeErrorToast(context: Context): Toast? {
    if (!HiddenPlayerError.canShowToast(code)) {
        return null
    }
    val tag = this.tag
    val sb = StringBuilder()
    // Code 0 adds no "#" part, so code 0 with message "x" gives "x", while code 5 gives "#5 - x".
    if (code != 0) {
        sb.append("#" + code)
    }
    message?.let { playerMessage ->
        if (sb.isNotEmpty()) {
            sb.append(" - ")
        }
        sb.append(playerMessage.resolveString(context))
    }
    val origin = context.getString(R.string.player_error_payload, tag, sb.toString())
    return makeToast(context, origin, true)
}

/** Java-style entry to [makeErrorToast], as the player listeners call it: it shows the toast it makes. */
object PlayerErrorToast {
    fun makeErrorToast(error: PlayerError, context: Context): Toast? = error.makeErrorToast(context)?.apply { show() }
}
