package app.vod3

import android.view.View

/** Shows the view, or removes it from the layout. */
internal fun View.show(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
