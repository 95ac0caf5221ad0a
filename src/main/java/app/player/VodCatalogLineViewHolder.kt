package app.player

import androidx.appcompat.widget.AppCompatTextView
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.VodCatalogLineItemBinding

/** A catalog row shown as a titled horizontal line of items; VodCatalogAdapter binds its title and grid. */
class VodCatalogLineViewHolder(binding: VodCatalogLineItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val titleText: AppCompatTextView = binding.titleText
    val gridView: HorizontalGridView = binding.gridView
}
