package rating

import android.view.View
import android.widget.ImageView
import app.player.ui.PlayerInfoViewModel

/** Shows the age-rating pictogram of a content on [view], or hides the view when it has none. */
object ParentalRatingBinder {
    fun bind(view: ImageView, parentalRating: Int?) {
        val icon = PlayerInfoViewModel.parentalRatingIcon(parentalRating)
        if (icon != null) {
            view.setImageResource(icon.icon.drawableRes)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
