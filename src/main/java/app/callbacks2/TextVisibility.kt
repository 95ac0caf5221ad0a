package app.callbacks2

import android.view.View
import android.widget.TextView

/** The purchase screens' optional texts (as the home's category preview shows its own). */
object TextVisibility {
    /** Shows [text], or hides [view] (GONE, taking no space) when there is none; "" still shows. */
    @JvmStatic
    fun setTextOrHide(view: TextView, text: CharSequence?) {
        if (text != null) {
            view.visibility = View.VISIBLE
            view.text = text
            return
        }
        view.visibility = View.GONE
    }
}
