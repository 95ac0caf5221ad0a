package actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import app.ui.model.UiText
import app.ui.model.UiTextValue
import extensions.showToast
import extensions.showToastText

/**
 * Messages shown to the user as toasts, and values used only together.
 */
object ActionsParser {

    /** The string [resId] in a toast, a short one when isShort. */
    @JvmStatic
    fun showToast(context: Context, @StringRes resId: Int, isShort: Boolean) {
        context.showToast(resId, isShort)
    }

    /** [message] in a toast, a short one when isShort. */
    @JvmStatic
    fun showToast(context: Context, message: String, isShort: Boolean) {
        context.showToastText(message, isShort)
    }

    /** A message text in a short toast. */
    @JvmStatic
    fun showMessage(context: Context, message: UiText) {
        context.showToastText(message.resolveCharSequence(context), true)
    }

    @JvmStatic
    fun showMessage(context: Context, message: UiTextValue) {
        context.showToastText(message.asString(context), true)
    }

    /** Both values, or null as soon as one is missing. */
    @JvmStatic
    fun <A : Any, B : Any> pairOrNull(first: A?, second: B?): Pair<A, B>? = utils.pairOrNull(first, second)

    /**
     * Back to the home screen: the app starts again from its launcher screen over a cleared task,
     * with [extras] when given, and [activity] finishes.
     */
    @JvmStatic
    fun execute(activity: Activity, extras: Bundle?) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (extras != null) intent.putExtras(extras)
            activity.startActivity(intent)
        }
        activity.finish()
    }

    /** Opens [url] in the device's browser from [activity]; without a url nothing opens. */
    @JvmStatic
    fun openWebView(activity: Activity, url: String?) {
        if (url != null) activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
