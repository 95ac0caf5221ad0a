package app.actions

import android.content.Context
import androidx.annotation.StringRes
import app.ui.model.UiTextValue

/** Toasts of actions.ActionsParser: an error message, and a string that is an error or not. */
object ActionsParser {

    /** An error message in a short toast. */
    @JvmStatic
    fun showError(context: Context, message: UiTextValue) = actions.ActionsParser.showMessage(context, message)

    /** The string textResId in a toast: a long one for an error, a short one otherwise. */
    @JvmStatic
    fun showToast(activity: Context, @StringRes textResId: Int, isError: Boolean) =
        actions.ActionsParser.showToast(activity, textResId, !isError)
}
