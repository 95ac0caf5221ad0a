package extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/** Shows the string [resId] in a toast, a short one when [isShort], else a long one. */
fun Context.showToast(@StringRes resId: Int, isShort: Boolean) {
    Toast.makeText(this, resId, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

/** Shows [text] in a toast, a short one when [isShort], else a long one. */
fun Context.showToastText(text: CharSequence, isShort: Boolean) {
    Toast.makeText(this, text, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}
