package app.viewmore

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "view more" item at the end of a row: taking focus runs onFocus (the adapter's
 * onViewMoreClick, which its lines fill with their tile-focus reaction), a click runs onClick (the
 * adapter's ViewMoreAction, the line's view-more click with the item's position).
 */
class ViewMoreViewHolder(
    view: View,
    onFocus: () -> Unit,
    onClick: () -> Unit,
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
