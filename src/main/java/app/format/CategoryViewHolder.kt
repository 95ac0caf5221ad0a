package app.format

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.content.ContentItem
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.CategoryHugeLandscapeItemBinding
import net.soldenia.androidtv.databinding.CategoryLandscapeItemBinding
import net.soldenia.androidtv.databinding.CategoryPortraitItemBinding
import net.soldenia.androidtv.databinding.CategorySquareItemBinding

/**
 * One tile of a category line. [mode] tells its layout, and so the type of [binding]: 0 huge
 * landscape, 1 landscape, 2 portrait (of size [viewType]), 3 square. A click on the tile, or the
 * focus it takes, hands the bound [item] to [onItemClick] or [onItemFocus].
 */
class CategoryViewHolder private constructor(
    val binding: ViewBinding,
    val mode: Int,
    val viewType: ViewType?,
    val onItemFocus: (ContentItem) -> Unit,
    val onItemClick: (ContentItem) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    var item: ContentItem? = null

    /** A portrait tile. */
    constructor(
        parent: ViewGroup,
        viewType: ViewType,
        onItemFocus: (ContentItem) -> Unit,
        onItemClick: (ContentItem) -> Unit,
    ) : this(
        CategoryPortraitItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        2,
        viewType,
        onItemFocus,
        onItemClick,
    )

    /** A huge landscape (mode 0), landscape (1) or square (any other mode) tile. */
    constructor(
        parent: ViewGroup,
        onItemFocus: (ContentItem) -> Unit,
        onItemClick: (ContentItem) -> Unit,
        mode: Int,
    ) : this(
        LayoutInflater.from(parent.context).let {
            when (mode) {
                0 -> CategoryHugeLandscapeItemBinding.inflate(it, parent, false)
                1 -> CategoryLandscapeItemBinding.inflate(it, parent, false)
                else -> CategorySquareItemBinding.inflate(it, parent, false)
            }
        },
        mode,
        null,
        onItemFocus,
        onItemClick,
    )

    init {
        itemView.isFocusable = true
        itemView.setOnClickListener { item?.let(onItemClick) }
        itemView.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) item?.let(onItemFocus) }
    }

    /** Binds the tile to [item]; clicks and focus now report it. */
    fun bind(item: ContentItem) {
        this.item = item
        itemView.contentDescription = item.title
    }

    /** The second line of the tile: the item's subtitle. */
    fun subtitle(item: ContentItem): String? = item.subTitle

    companion object {
        /** Loads [url] into [view], showing [placeholder] until it is there (and when there is none). */
        fun loadImage(url: String?, view: ImageView, placeholder: Drawable?) {
            Glide.with(view).load(url).placeholder(placeholder).into(view)
        }
    }
}
