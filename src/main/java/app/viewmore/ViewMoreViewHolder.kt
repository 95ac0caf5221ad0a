package app.viewmore

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "view more" item at the end of a row: a click runs onClick, taking focus runs onFocus.
 */
class ViewMoreViewHolder(
    view: View,
    onClick: () -> Unit,
    onFocus: () -> Unit,
) : RecyclerView.ViewHolder(view) {
    init {
        view.setOnClickListener { onClick() }
        view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onFocus()
            }
        }
    }
}
