package app.replayitems

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.ReplayItemBinding

/** A replay portal tile; a click passes the tile's adapter position to [onClick]. */
class ReplayItemHolder(
    val binding: ReplayItemBinding,
    onClick: (Int) -> Any?,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }
    }
}
