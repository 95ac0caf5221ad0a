/*
 * Adds a trailing view-more cell to a ListAdapter of mixed items. Submitted lists longer than
 * limit are cut to limit + 1 items, and the cell at position limit gets the VIEW_MORE_ITEM type
 * instead of a content type. Subclasses supply content view types, holders and binding, as well as
 * orientation flags and the two callbacks. The base class builds the view-more holder from one of
 * four layouts and never binds it. That holder receives onViewMoreClick and a ViewMoreAction,
 * which calls onLoadMore with limit and the list that is currently shown.
 */
package app.viewmore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.soldenia.uicomponenttv.databinding.ViewMoreLandscapeItemBinding
import net.soldenia.uicomponenttv.databinding.ViewMorePortraitBigItemBinding
import net.soldenia.uicomponenttv.databinding.ViewMorePortraitItemBinding
import net.soldenia.uicomponenttv.databinding.ViewMorePortraitSmallItemBinding

abstract class ViewMoreAdapter(
    diffCallback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    abstract val onViewMoreClick: () -> Unit
    /**
     * Nullable, so the ViewMoreAction given to the view-more cell does nothing while it is unset.
     */
    abstract val onLoadMore: ((limit: Int, items: List<*>) -> Unit)?
    abstract fun getContentViewType(position: Int): Int
    /**
     * Returning false keeps lists untruncated and lets position limit use a content type.
     */
    open fun hasViewMore(): Boolean {
        return true
    }

    open fun isBigPortrait(): Boolean {
        return false
    }

    open fun isSmallPortrait(): Boolean {
        return false
    }

    /**
     * Sets both the truncation size and the position of the view-more cell.
     */
    val limit: Int = 10

    final override fun submitList(newList: List<Any>?, runnable: Runnable?) {
        val newListWithViewMoreButton: List<Any>?
        if (hasViewMore() && newList != null) {
            newListWithViewMoreButton = if (newList.size > limit) {
                // Keeps one extra item so that position limit exists. For example, 25 items become
                // 11: positions 0 to 9 show content and position 10 shows the view-more cell. A
                // list of exactly 10 is kept as is; it has no position 10, so no cell appears.
                newList.take(limit + 1)
            } else {
                newList
            }
        } else {
            newListWithViewMoreButton = newList
        }
        super.submitList(newListWithViewMoreButton, runnable)
    }

    /**
     * Routes the one-argument form through the final two-argument override, so truncation applies
     * to it as well.
     */
    override fun submitList(newList: List<Any>?) {
        submitList(newList, null)
    }

    /**
     * Because VIEW_MORE_ITEM is 10, a getContentViewType result of 10 would also be built as a
     * view-more holder by onCreateViewHolder.
     */
    final override fun getItemViewType(position: Int): Int {
        return if (hasViewMore() && position == limit) {
            VIEW_MORE_ITEM
        } else {
            getContentViewType(position)
        }
    }

    abstract fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindContent(holder: RecyclerView.ViewHolder, position: Int)
    abstract fun isLandscape(): Boolean
    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view-more holder keeps the callbacks it got at creation and needs no per-position
        // binding, so bindContent never sees it.
        if (holder is ViewMoreViewHolder) {
            return
        }

        bindContent(holder, position)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_MORE_ITEM) {
            // Layouts are checked in the order landscape, big portrait, small portrait, then
            // default portrait, so a subclass returning true from both isBigPortrait and
            // isSmallPortrait gets the big layout.
            return if (isLandscape()) {
                val onClick = onViewMoreClick
                val onFocus = ViewMoreAction(this, 0)
                ViewMoreViewHolder(
                    ViewMoreLandscapeItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ).root,
                    onClick,
                    onFocus
                )
            } else {
                if (isBigPortrait()) {
                    val onClick = onViewMoreClick
                    val onFocus = ViewMoreAction(this, 1)
                    ViewMoreViewHolder(
                        ViewMorePortraitBigItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ).root,
                        onClick,
                        onFocus
                    )
                } else {
                    if (isSmallPortrait()) {
                        val onClick = onViewMoreClick
                        val onFocus = ViewMoreAction(this, 2)
                        ViewMoreViewHolder(
                            ViewMorePortraitSmallItemBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            ).root,
                            onClick,
                            onFocus
                        )
                    } else {
                        val onClick = onViewMoreClick
                        val onFocus = ViewMoreAction(this, 3)
                        ViewMoreViewHolder(
                            ViewMorePortraitItemBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                            ).root,
                            onClick,
                            onFocus
                        )
                    }
                }
            }
        }

        // Reached only for content types, since every view-more branch returns above.
        return createContentViewHolder(parent, viewType)
    }

    companion object {
        const val VIEW_MORE_ITEM: Int = 10
    }
}
