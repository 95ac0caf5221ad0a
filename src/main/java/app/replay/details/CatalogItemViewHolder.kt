package app.replay.details

import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.ReplayCatalogItemBinding

/**
 * One tile of a catalog line. A click, and focus gained, hand the holder's adapter position to
 * [onClick] and [onFocus].
 */
class CatalogItemViewHolder(
    val binding: ReplayCatalogItemBinding,
    onClick: (Int) -> Unit,
    onFocus: (Int) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener { onClick(bindingAdapterPosition) }
        itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onFocus(bindingAdapterPosition) }
    }
}
