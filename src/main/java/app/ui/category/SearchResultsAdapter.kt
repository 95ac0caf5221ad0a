package app.ui.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.CategoryItemBinding
import search.SearchResultItem

/**
 * The search results row: one tile (its picture and title) a result. A click on a tile hands its
 * result to [listener] (IndexedInvoker kind 0), the focus to [focusListener] (kind 1).
 */
class SearchResultsAdapter(
    @JvmField val focusListener: (SearchResultItem?) -> Unit,
    @JvmField val listener: (SearchResultItem) -> Unit,
) : RecyclerView.Adapter<CategoryViewHolder>() {

    @JvmField val items: MutableList<SearchResultItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(
            CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            IndexedInvoker(this, 0),
            IndexedInvoker(this, 1),
        )

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        holder.button.contentDescription = item.title
        Glide.with(holder.button).load(item.itemImg).into(holder.button)
    }

    override fun getItemCount(): Int = items.size
}
