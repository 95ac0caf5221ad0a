/*
 * Shows one titled row of items in a horizontal grid and forwards focus, click and "view more"
 * events to the callbacks passed in. The public constructor inflates the row layout and hands it
 * to the private one, which builds a CategoryListAdapter from the callbacks and attaches it to the
 * grid during init. The "view more" callback also gets the row's title, read from titleText each
 * time it fires. When lineHeight is set, it replaces the height of the root view's layout params.
 */
package app.format

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.androidtv.databinding.CategoryLineItemBinding

class CategoryLineViewHolder private constructor(
    val binding: CategoryLineItemBinding,
    val onItemFocus: Function1<Any?, Unit>,
    val onItemClick: Function1<Any?, Unit>,
    val onViewMoreItemFocus: Function0<Any?>?,
    val onViewMoreItemClick: Function3<Int, String, List<*>, Unit>?,
    val lineHeight: Int?,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Property initializers run before the init block, so the adapter exists when init assigns it
     * to the grid. The dataProvider lambda reads titleText when it is called, not when the holder
     * is built, so a title set after binding still reaches the callback. When onViewMoreItemClick
     * is null, the lambda does nothing.
     */
    val adapter = CategoryListAdapter(
        onItemFocus = onItemFocus,
        onItemClick = onItemClick,
        imageLoader = onViewMoreItemFocus,
        dataProvider = { position, items -> onViewMoreItemClick?.invoke(position, binding.titleText.text.toString(), items) },
    )

    init {
        binding.root.let { root ->
            lineHeight?.let {
                // With a null lineHeight the inflated height is kept. Otherwise the existing
                // params object is changed in place and assigned back, so its other fields stay as
                // inflated.
                root.layoutParams =
                    root.layoutParams.apply { this.height = it }
            }
        }

        binding.gridView.let { gridView ->
            gridView.setItemAlignmentOffsetPercent(0.0f)
            gridView.setWindowAlignmentOffsetPercent(5.0f)
            gridView.adapter = adapter
        }
    }

    /**
     * Passing the parent with attachToRoot false gives the root layout params built for the parent
     * without adding it; RecyclerView attaches the view itself.
     */
    constructor(
        parent: ViewGroup,
        onItemFocus: Function1<Any?, Unit>,
        onItemClick: Function1<Any?, Unit>,
        onViewMoreItemFocus: Function0<Any?>?,
        onViewMoreItemClick: Function3<Int, String, List<*>, Unit>?,
        lineHeight: Int?,
    ) : this(
        binding =
            CategoryLineItemBinding.inflate(
                LayoutInflater.from(
                    parent.context,
                ),
                parent,
                false,
            ),
        onItemFocus = onItemFocus,
        onItemClick = onItemClick,
        onViewMoreItemFocus = onViewMoreItemFocus,
        onViewMoreItemClick = onViewMoreItemClick,
        lineHeight = lineHeight,
    )

    /**
     * Holders are equal only when all six constructor values are equal, including the binding, so
     * two separately inflated rows compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryLineViewHolder) return false
        return binding == other.binding &&
            onItemFocus == other.onItemFocus &&
            onItemClick == other.onItemClick &&
            onViewMoreItemFocus == other.onViewMoreItemFocus &&
            onViewMoreItemClick == other.onViewMoreItemClick &&
            lineHeight == other.lineHeight
    }

    /**
     * Mixes the same six values as equals with the usual factor of 31; null callbacks or
     * lineHeight contribute 0.
     */
    override fun hashCode(): Int {
        var result = binding.hashCode()
        result = 31 * result + onItemFocus.hashCode()
        result = 31 * result + onItemClick.hashCode()
        result = 31 * result + (onViewMoreItemFocus?.hashCode() ?: 0)
        result = 31 * result + (onViewMoreItemClick?.hashCode() ?: 0)
        result = 31 * result + (lineHeight?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TitleContentsViewMore(binding=" + binding + ", onItemFocus=" + onItemFocus + ", onItemClick=" + onItemClick +
            ", onViewMoreItemFocus=" + onViewMoreItemFocus + ", onViewMoreItemClick=" + onViewMoreItemClick +
            ", lineHeight=" + lineHeight + ")"
}
