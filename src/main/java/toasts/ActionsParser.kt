package toasts

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import toast.showToast

/** Toasts of the player screens, returned so that the screen can cancel the one it shows. */
object ActionsParser {
    /** Shows the string [resId] in a toast, a short one when [isShort]. */
    fun show(context: Context, @StringRes resId: Int, isShort: Boolean): Toast = context.showToast(resId, isShort)
}
