package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import app.ui.model.UiTextValue

/** actions.ActionsParser's toasts and pairs, under the names that these callers use. */
object ActionsParser {

    /** An error message in a short toast. */
    @JvmStatic
    fun showError(context: Context, message: UiTextValue) = actions.ActionsParser.showMessage(context, message)

    /** The string textResId in a toast: a long one for an error, a short one otherwise. */
    @JvmStatic
    fun showToast(activity: Context, @StringRes textResId: Int, isError: Boolean) =
        actions.ActionsParser.showToast(activity, textResId, !isError)

    @JvmStatic
    fun <A : Any, B : Any> parse(first: A?, second: B?): Pair<A, B>? = actions.ActionsParser.pairOrNull(first, second)

    @JvmStatic
    fun <A : Any, B : Any> parseAction(first: A?, second: B?): Pair<A, B>? = actions.ActionsParser.pairOrNull(first, second)

    /** The VOD item and provider id of an offers screen's arguments, or null when one is missing. */
    @JvmStatic
    fun <A : Any, B : Any> toVodArgs(first: A?, second: B?): Pair<A, B>? = actions.ActionsParser.pairOrNull(first, second)

    /**
     * After a login, the start goes on from the launcher screen in a new task (with [data], a deep
     * link, when given), in place of [activity].
     */
    @JvmStatic
    fun continueAfterLogin(activity: Activity, data: Uri?) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        data?.let { intent.data = it }
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
