package toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows [message] in a toast, a short one when [isShort], else a long one. */
fun showToast(context: Context, message: String, isShort: Boolean) {
    context.showToastMessage(message, isShort)
}

/** Shows the string [resId] in a toast and returns it, so that the caller can cancel it. */
fun Context.showToast(@StringRes resId: Int, isShort: Boolean): Toast =
    showToastMessage(getString(resId), isShort)

/** Shows [message] in a toast and returns it, so that the caller can cancel it. */
fun Context.showToastMessage(message: CharSequence, isShort: Boolean): Toast =
    Toast.makeText(this, message, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).also { it.show() }
