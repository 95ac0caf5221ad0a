package app.replay.details

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.ShowMoreGridItemBinding

/** A "show more" grid card; a click passes the card's adapter position to [onClick]. */
class ShowMoreGridHolder(
    val binding: ShowMoreGridItemBinding,
    onClick: (Int) -> Any?,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick.invoke(bindingAdapterPosition) }
    }
}
