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
     * A click forwards selectedItem only when set (the click bundle's action 0).
     */
    init {
        button.setOnClickListener { selectedItem?.let { onItemClick.invoke(it) } }
    }
}
