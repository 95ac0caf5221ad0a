package app.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import extensions.showToast as showToastOn
import extensions.showToastText

/** Shows the string [resId] in a toast on [context], a short one when [isShort]. */
fun showToast(context: Context, @StringRes resId: Int, isShort: Boolean) {
    context.showToastOn(resId, isShort)
}

/** Shows the string [resId] in a toast from [fragment]; nothing while it is detached. */
fun showToast(fragment: Fragment, @StringRes resId: Int, isShort: Boolean) {
    fragment.context?.showToastOn(resId, isShort)
}

/** Shows [text] in a toast from [fragment]; nothing while it is detached. */
fun showToast(fragment: Fragment, text: String, isShort: Boolean) {
    fragment.context?.showToastText(text, isShort)
}
