package app.replay.details

import androidx.recyclerview.widget.RecyclerView
import app.mylist.DispatchingFunction
import net.soldenia.androidtv.databinding.ShowMoreGridItemBinding

/** A "show more" grid card; a click passes the card's adapter position to [onClick]. */
class ShowMoreGridHolder(
    val binding: ShowMoreGridItemBinding,
    onClick: DispatchingFunction,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }
    }
}
