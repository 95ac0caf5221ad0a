package app.util

import android.content.Context
import androidx.annotation.StringRes
import extensions.showToast as showToastOn

/** Shows the string [resId] in a toast on [context], a short one when [isShort]. */
fun showToast(context: Context, @StringRes resId: Int, isShort: Boolean) {
    context.showToastOn(resId, isShort)
}
