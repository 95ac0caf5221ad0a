package deleteSuggestion

import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.FocusChangeHandler
import listeners.ItemClickListener
import net.soldenia.androidtv.databinding.LibraryDeleteItemBinding

class RecordViewHolder(
	val binding: LibraryDeleteItemBinding,
	val onItemClickListener: ItemClickListener,
	val actions: (Int) -> Any?,
	val imageLoader: (Int, Boolean) -> Any?
) : RecyclerView.ViewHolder(binding.root) {

	/**
	 * Set once at construction, so the focus handler stays across rebinds of a recycled row.
	 */
	init {
		binding.root.setOnFocusChangeListener(FocusChangeHandler(this, 5))
	}
}
