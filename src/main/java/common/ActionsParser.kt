package common

import android.content.Context
import androidx.annotation.StringRes

/** actions.ActionsParser's toast of the string [resId], under the names that these callers use. */
object ActionsParser {

    @JvmStatic
    fun showMessage(context: Context, @StringRes resId: Int, isShort: Boolean) =
        actions.ActionsParser.showToast(context, resId, isShort)

    @JvmStatic
    fun showRaw(context: Context, @StringRes resId: Int, isShort: Boolean) =
        actions.ActionsParser.showToast(context, resId, isShort)
}
