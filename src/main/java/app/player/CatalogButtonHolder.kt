package app.player

import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.vod.VodItem2

class CatalogButtonHolder(
    button: ImageButton,
    val onItemClick: VodItemClickHandler,
) :
    RecyclerView.ViewHolder(button) {
    var selectedItem: VodItem2? = null

    /**
     * Clicks go through action 0 of ClickDispatcher, which forwards selectedItem only when set.
     */
    init {
        button.setOnClickListener(ClickDispatcher(this, 0))
    }
}
