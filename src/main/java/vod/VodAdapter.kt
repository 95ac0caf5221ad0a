/*
 * Shows a catalog line's VodItem2 list as covers through ListAdapter, which diffs each submitted
 * list with VodItemDiff and rebinds only the positions that changed. The click and focus listeners
 * are set once per holder when it is created, and they look the item up only when the event fires,
 * so a recycled holder always reports the item it shows at that moment.
 */
package vod

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth.login.PictureOrientation
import app.vod.VodItem2
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.VodItemBinding

/**
 * A row of VOD covers of a catalog line, laid out as [orientation] says. The cover that takes the
 * focus is handed to [onItemFocus], a clicked one to [onItemClick].
 */
class VodAdapter(
    val onItemFocus: (VodItem2) -> Unit,
    val onItemClick: (VodItem2) -> Unit,
    val orientation: PictureOrientation,
) : ListAdapter<VodItem2, VodAdapter.CoverHolder>(VodItemDiff) {

    class CoverHolder(val binding: VodItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder =
        CoverHolder(VodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            binding.root.setOnClickListener { itemAt(bindingAdapterPosition)?.let(onItemClick) }
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) itemAt(bindingAdapterPosition)?.let(onItemFocus)
            }
        }

    override fun onBindViewHolder(holder: CoverHolder, position: Int) {
        val item = getItem(position)
        holder.binding.root.contentDescription = item.title
        Glide.with(holder.binding.root).load(item.imageUrl).into(holder.binding.root)
    }

    /**
     * bindingAdapterPosition is -1 while a holder is being removed or rebound; getOrNull turns
     * that, or any index past the list, into null, so the callback is skipped instead of throwing.
     */
    private fun itemAt(position: Int): VodItem2? = currentList.getOrNull(position)

    private object VodItemDiff : DiffUtil.ItemCallback<VodItem2>() {
        // The same id means the same cover, so a changed title or picture is shown as a change in
        // place rather than a removal plus an insertion.
        override fun areItemsTheSame(oldItem: VodItem2, newItem: VodItem2): Boolean = oldItem.id == newItem.id

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: VodItem2, newItem: VodItem2): Boolean = oldItem == newItem
    }
}
