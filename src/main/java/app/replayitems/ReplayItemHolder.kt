package app.replayitems

import androidx.recyclerview.widget.RecyclerView
import app.mylist.DispatchingFunction
import net.soldenia.androidtv.databinding.ReplayItemBinding

/** A replay portal tile; a click passes the tile's adapter position to [onClick]. */
class ReplayItemHolder(
    val binding: ReplayItemBinding,
    onClick: DispatchingFunction,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }
    }
}
