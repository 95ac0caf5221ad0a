/*
 * Shows channels as pages of 12 tiles in a 3 by 4 grid of MosaicItemView and drives focus itself
 * from the D-pad. setChannels loads the list, resets to page 0 and focuses the top-left tile.
 * onKeyDown turns arrow keys into moveFocus, which moves between filled tiles or, when no tile
 * lies further left or right, flips the page and calls updatePage to refill the tiles and
 * chevrons. focusedItem is the tile this view treats as selected, and releasing the center key on
 * it reports its channel number to onChannelSelected.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.FocusFinder
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.channels.ChannelItem
import com.bumptech.glide.Glide
import net.soldenia.androidtv.databinding.MosaicGridViewBinding

class MosaicGridView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding = MosaicGridViewBinding.inflate(LayoutInflater.from(context), this)

    // item listener
    var onChannelSelected: ((Int) -> Unit)? = null

    var pageWasUpdated: Boolean = false

    /**
     * The tile that moveFocus searches from and that the center key acts on; only setChannels and
     * moveFocus assign it.
     */
    private var focusedItem: MosaicItemView? = null
    /**
     * Fallback target after a right page flip when the leftmost tile of the kept row is empty.
     */
    private val firstItemView = binding.item11
    /**
     * Fallback target after a left page flip when the rightmost tile of the kept row is empty.
     */
    private val lastItemView = binding.item34
    private val chevronLeft = binding.chevronLeft
    private val chevronRight = binding.chevronRight
    /**
     * Rows in screen order; updatePage maps list index start + i to itemRows[i / 4][i % 4].
     */
    private val itemRows = arrayListOf(
        arrayListOf(binding.item11, binding.item12, binding.item13, binding.item14),
        arrayListOf(binding.item21, binding.item22, binding.item23, binding.item24),
        arrayListOf(binding.item31, binding.item32, binding.item33, binding.item34)
    )
    /**
     * Zero-based page; page p shows items p * 12 through p * 12 + 11.
     */
    private var currentPage = 0
    private var items: List<ChannelItem> = listOf()

    /**
     * Any earlier page is dropped; with an empty list all tiles are cleared and focus still goes
     * to the empty top-left tile.
     */
    fun setChannels(list: List<ChannelItem>) {
        this.currentPage = 0
        this.items = list
        updatePage()
        firstItemView.requestFocus()
        focusedItem = firstItemView
    }

    private fun moveFocus(direction: Int) {
        // The search starts from focusedItem, not from whatever view really holds focus; a null or
        // non-tile result means the move would leave the grid.
        var next = FocusFinder.getInstance()?.findNextFocus(this, focusedItem, direction)
        if (next is MosaicItemView) {
            // Empty tiles on a partial last page are skipped, so focus stays where it is.
            if (next.hasItem()) {
                next.requestFocus()
                focusedItem = next
            } else {
                Log.i("MosaicGridView", "Do not focus MosaicItemView without data")
            }
        } else {
            // Reached when no tile lies in that direction; only left and right flip pages, while
            // up or down at an edge does nothing.
            when (direction) {
                FOCUS_RIGHT -> {
                    // A next page exists only if items remain past this one: with 30 items, page 0
                    // covers 0 to 11 and 30 > 12 allows page 1, page 1 covers 12 to 23 and 30 > 24
                    // allows page 2, and on page 2 the test 30 > 36 fails.
                    if (items.size > (currentPage + 1) * 12) {
                        Log.i("MosaicGridView", "On next page")
                        currentPage += 1

                        updatePage()

                        // move selection
                        val rowIndex = itemRows.indexOfFirst {
                            it.any { view ->
                                view === focusedItem
                            }
                        }
                        if (rowIndex != (-1)) {
                            val row = itemRows[rowIndex]
                            // The next page is entered at the leftmost tile of that row, or at the
                            // top-left tile if that one is empty; with 17 items, leaving row 3
                            // onto page 1 lands on the top-left tile because index 20 does not
                            // exist.
                            next = row.firstOrNull()?.let { firstItem ->
                                if (firstItem.hasItem()) {
                                    firstItem
                                } else {
                                    firstItemView
                                }
                            } ?: firstItemView
                            // focusedItem.pageWasUpdated only update focused item to avoid scale animation
                            focusedItem?.pageWasUpdated = true
                            // The flag is set before focus moves because the tile keeps it only
                            // while it has focus, and it is read when the tile loses focus here.
                            next.requestFocus()
                            // Both candidates are grid tiles, so the cast holds.
                            focusedItem = next as MosaicItemView
                        }
                    } else {
                        Log.w(
                            "MosaicGridView",
                            "Next page not available items size is ${items.size} & current page is $currentPage"
                        )
                    }
                }
                FOCUS_LEFT -> {
                    // Page 0 has no previous page, so left at the edge there only logs.
                    if (currentPage > 0) {
                        Log.i("MosaicGridView", "On previous page")
                        currentPage -= 1
                        this.updatePage()
                        // move selection
                        val rowIndex = itemRows.indexOfFirst {
                            it.any { row -> row === focusedItem }
                        }
                        if (rowIndex != (-1)) {
                            val row = itemRows[rowIndex]
                            // Going back lands on the rightmost tile of the same row, with the
                            // bottom-right tile as fallback if that one is empty.
                            next = row.lastOrNull()?.let { lastItem ->
                                if (lastItem.hasItem()) {
                                    lastItem
                                } else {
                                    lastItemView
                                }
                            } ?: lastItemView
                            // focusedItem.pageWasUpdated only update focused item to avoid scale animation
                            focusedItem?.pageWasUpdated = true
                            next.requestFocus()
                            focusedItem = next as MosaicItemView
                        }
                    } else {
                        Log.w(
                            "MosaicGridView",
                            "Previous page not available current page is $currentPage"
                        )
                    }
                }
            }
        }
    }

    /**
     * Fills all 12 tiles for currentPage: i runs 0 to 11 and maps to row i / 4 and column i % 4,
     * so list index 17 on page 1 is i = 5, row 1, column 1.
     */
    private fun updatePage() {
        Log.i("MosaicGridView", "update current page $currentPage")
        val start = currentPage * 12
        for (i in 0 until 12) {
            val item = items.getOrNull(i + start)
            val row = i / 4
            val j = i % 4
            val itemView = itemRows[row][j]
            if (item != null) {
                itemView.setData(item)
            } else {
                // Tiles past the end of the list are emptied so hasItem turns false and moveFocus
                // skips them; their pending or shown image is cleared too.
                itemView.currentItem = null
                itemView.channelName.text = ""
                Glide.with(itemView.context).clear(itemView.channelImage)
            }
        }
        // update arrows visibility
        chevronLeft.visibility = if (currentPage > 0) View.VISIBLE else View.GONE
        // The chevrons use the same tests as moveFocus, so each shows exactly when a page flip
        // that way is possible.
        chevronRight.visibility =
            if (items.size > (currentPage + 1) * 12) View.VISIBLE else View.GONE
    }

    /**
     * Arrow keys are consumed even when the move does nothing, so they never reach the default
     * focus handling; any other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                moveFocus(FOCUS_UP)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                moveFocus(FOCUS_DOWN)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                moveFocus(FOCUS_LEFT)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                moveFocus(FOCUS_RIGHT)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Selection fires when the center key is released, and only if the focused tile holds a
     * channel.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                focusedItem?.currentItem?.let { channelItem ->
                    onChannelSelected?.invoke(channelItem.number)
                }
            }
            else -> {
                return false
            }
        }
        return true
    }
}
