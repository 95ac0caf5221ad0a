/*
 * Backs two list kinds with one ListAdapter: kind 0 shows program rows for PlayerChannelData, and
 * kind 1 shows category lines that each hold their own inner adapter. The public constructors fix
 * the kind and what extra holds, and every override casts holders and items to match. For kind 0,
 * each holder runs one coroutine per bound item; it starts on bind and is cancelled on rebind or
 * recycle.
 */
package app.detail

import kotlinx.coroutines.flow.MutableStateFlow
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.AccessibilityUtils
import app.compat.ScreenReaderFocus
import app.content.CategoryLineItem
import app.format.CategoryLineViewHolder
import app.mylist.GroupItem
import app.auth.login.PictureOrientation
import app.tv.ui.PlayerChannelData
import com.bumptech.glide.Glide
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.PlayerEpgProgramBinding

class ProgramListAdapter private constructor(
    val kind: Int,
    val onItemFocus: Function1<*, *>,
    val onItemClick: Function1<*, *>,
    val onNearEnd: Function<*>?,
    val extra: Any?
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    EpgDiffCallback(if (kind == 0) 0 else 4)
) {

    /**
     * Program list: extra must be the MutableStateFlow that onCreateViewHolder casts back and
     * hands to each ProgramViewHolder.
     */
    constructor(
        onItemFocus: (PlayerChannelData) -> Unit,
        onItemClick: (PlayerChannelData) -> Unit,
        onNearEnd: () -> Unit,
        scrollStateFlow: MutableStateFlow<Boolean>
    ) : this(
        kind = 0,
        onItemFocus = onItemFocus,
        onItemClick = onItemClick,
        onNearEnd = onNearEnd,
        extra = scrollStateFlow
    )

    /**
     * Category lines: extra is the poster height used for layouts 2, 3 and 5 to 8, and onNearEnd
     * may be a three-argument line callback or a two-argument header listener.
     */
    constructor(
        onItemFocus: Function1<*, *>,
        onItemClick: Function1<*, *>,
        onNearEnd: Function<*>?,
        extra: Int?
    ) : this(
        kind = 1,
        onItemFocus = onItemFocus,
        onItemClick = onItemClick,
        onNearEnd = onNearEnd,
        extra = extra
    )

    override fun getItemViewType(position: Int): Int = when (kind) {
        // The line's layout ordinal becomes the view type, which onCreateViewHolder reads back to
        // pick a poster height.
        1 -> (getItem(position) as CategoryLineItem).layout.ordinal
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val programHolder = holder as ProgramViewHolder
                val channel = currentList[position] as PlayerChannelData
                programHolder.binding.button.setImageDrawable(null)
                // The earlier channel's collector is cancelled before the new one is launched on
                // the reused holder.
                programHolder.job?.cancel()
                programHolder.job = programHolder.scope.launch {
                    launchProgramDetails(programHolder, channel)
                }
                // Asks for more items once one of the last two positions is bound.
                val lastTriggerPosition = itemCount - 2
                // With 10 items the trigger is 8, so binding position 8 or 9 calls onNearEnd,
                // again on each rebind; with 2 items or fewer the range is empty and it is not
                // called.
                if (lastTriggerPosition in 1..position) (onNearEnd as () -> Unit)()
            }
            else -> {
                val lineHolder = holder as CategoryLineViewHolder
                val item = getItem(position) as CategoryLineItem
                val binding = lineHolder.binding
                binding.titleText.text = item.title.resolve(binding.root.context)
                // The inner grid returns to its first item once the new contents are committed.
                val commitCallback = Runnable { binding.gridView.scrollToPosition(0) }
                val lineAdapter = lineHolder.adapter
                lineAdapter.collectionLayout = item.layout
                lineAdapter.submitList(item.contents, commitCallback)
                if (AccessibilityUtils.isScreenReaderOn(lineHolder.itemView.context)) {
                    // From API 28, ScreenReaderFocus handles the title and grid; on older versions
                    // they are only made focusable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        ScreenReaderFocus.applyToText(binding.titleText)
                        ScreenReaderFocus.applyToGrid(binding.gridView)
                    } else {
                        binding.titleText.isFocusable = true
                        binding.gridView.isFocusable = true
                    }
                }
                // A my-list page hands a header listener (two arguments): the line's title opens its section.
                (onNearEnd as? Function2<View?, GroupItem.HeaderType, Unit>)?.let { onHeader ->
                    binding.titleText.isFocusable = true
                    binding.titleText.setBackgroundResource(R.drawable.selectable_background_toggle)
                    binding.titleText.setOnClickListener { onHeader(it, GroupItem.HeaderType.of(item.contents)) }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        0 -> {
            val binding = PlayerEpgProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ProgramViewHolder(binding, ItemPositionCallback(this, 0), ItemPositionCallback(this, 1), extra as MutableStateFlow<Boolean>)
        }
        else -> {
            // viewType indexes PictureOrientation.entries, so it must lie within that enum; 0, 1
            // and 4 use dimension resources, and the other listed values use extra, which may be
            // null.
            val posterHeight: Int? = when (PictureOrientation.entries[viewType].ordinal) {
                0 -> parent.context.resources.getDimensionPixelSize(R.dimen.poster_h200)
                1 -> parent.context.resources.getDimensionPixelSize(R.dimen.poster_w200)
                2, 3, 5, 6, 7, 8 -> extra as Int?
                4 -> parent.context.resources.getDimensionPixelSize(R.dimen.poster_w300)
                else -> throw NoWhenBranchMatchedException()
            }
            // The third argument reports focus as null; onNearEnd is passed only when it is a
            // three-argument function, and null otherwise.
            CategoryLineViewHolder(parent, onItemFocus as (Any?) -> Unit, onItemClick as (Any?) -> Unit, { (onItemFocus as (Any?) -> Unit)(null) }, onNearEnd as? ((Int, String, List<*>) -> Unit), posterHeight)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                val programHolder = holder as ProgramViewHolder
                // cancelChildren stops the collector but keeps the scope usable, so the holder can
                // launch again on its next bind.
                programHolder.scope.coroutineContext.cancelChildren()
                programHolder.job = null
                // Clearing through Glide drops any pending preview load before the button is
                // hidden and emptied.
                Glide.with(programHolder.itemView).clear(programHolder.binding.button)
                programHolder.binding.button.visibility = View.GONE
                programHolder.binding.button.setImageDrawable(null)
                programHolder.binding.lockCorner.setData(false)
            }
            else -> {
                val lineHolder = holder as CategoryLineViewHolder
                // Emptying the inner list means a recycled line starts with no items until its
                // next bind.
                lineHolder.adapter.submitList(null, null)
            }
        }
    }
}
