package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import app.ui.model.UiTextValue
import extensions.showToast
import extensions.showToastText
import utils.pairOrNull

/**
 * Messages shown to the user as toasts, and values used only together.
 */
object ActionsParser {

    /** An error message in a short toast. */
    @JvmStatic
    fun showError(context: Context, message: UiTextValue) {
        context.showToastText(message.asString(context), true)
    }

    /** The string textResId in a short toast, whether it tells of an error or not. */
    @JvmStatic
    fun showToast(activity: Context, @StringRes textResId: Int, isError: Boolean) {
        activity.showToast(textResId, true)
    }

    /** Both values, or null as soon as one is missing. */
    @JvmStatic
    fun <A : Any, B : Any> parse(first: A?, second: B?): Pair<A, B>? = pairOrNull(first, second)

    @JvmStatic
    fun <A : Any, B : Any> parseAction(first: A?, second: B?): Pair<A, B>? = pairOrNull(first, second)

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
