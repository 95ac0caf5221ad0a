package app.player

import android.view.View

/**
 * The trailer row's player-view events, chosen by kind, as the row's player listener handles
 * them for the older player: 0, the first frame shows the container while the row still holds a
 * trailer item (else the trailer ends); 1, the end of the trailer stops it; 2, a stopped player's
 * view leaves the container.
 */
class TrailerCallback(private val holder: VodCatalogTrailerViewHolder, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> if (holder.trailerItem != null) holder.container.visibility = View.VISIBLE else holder.stopTrailer()
            1 -> holder.stopTrailer()
            else -> holder.container.removeAllViews()
        }
    }
}
