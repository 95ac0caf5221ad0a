package app.utils

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/** Shows the string [resId] as a toast, short when [isShort], else long. */
fun showToast(context: Context, resId: Int, isShort: Boolean) {
    Toast.makeText(context, resId, if (isShort) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
}

/** The same from a fragment; a fragment no longer attached shows nothing. */
fun showToast(fragment: Fragment, resId: Int, isShort: Boolean) {
    fragment.context?.let { showToast(it, resId, isShort) }
}
