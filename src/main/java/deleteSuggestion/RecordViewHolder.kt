package deleteSuggestion

import androidx.recyclerview.widget.RecyclerView
import android.view.View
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
		binding.root.setOnFocusChangeListener { _, hasFocus ->
			// INVISIBLE rather than GONE keeps the ring's space, so the row does not shift.
			binding.selectProgressRing.visibility = if (!hasFocus) View.INVISIBLE else View.VISIBLE
		}
	}
}
