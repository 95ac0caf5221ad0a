package common

import android.content.Context
import androidx.annotation.StringRes
import extensions.showToast

/** Messages shown to the user as toasts: the string [resId], a short toast when isShort. */
object ActionsParser {

    @JvmStatic
    fun showMessage(context: Context, @StringRes resId: Int, isShort: Boolean) {
        context.showToast(resId, isShort)
    }

    @JvmStatic
    fun showRaw(context: Context, @StringRes resId: Int, isShort: Boolean) {
        context.showToast(resId, isShort)
    }
}
