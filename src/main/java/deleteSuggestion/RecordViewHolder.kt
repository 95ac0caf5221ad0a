package deleteSuggestion

import androidx.recyclerview.widget.RecyclerView
import app.format.FunctionDispatcher
import app.mylist.DispatchingFunction
import app.ui.callbacks.FocusChangeHandler
import listeners.ItemClickListener
import net.soldenia.androidtv.databinding.LibraryDeleteItemBinding

class RecordViewHolder(
	val binding: LibraryDeleteItemBinding,
	val onItemClickListener: ItemClickListener,
	val actions: DispatchingFunction,
	val imageLoader: FunctionDispatcher
) : RecyclerView.ViewHolder(binding.root) {

	/**
	 * Set once at construction, so the focus handler stays across rebinds of a recycled row.
	 */
	init {
		binding.root.setOnFocusChangeListener(FocusChangeHandler(this, 5))
	}
}
