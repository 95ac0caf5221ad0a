/*
 * Renders one cell of the channel grid for a given index. It remembers whether that index is
 * selected and attaches a focus callback that selects the cell. It binds the cell to
 * focusRequesters[index] and adds a click callback built from onItemClick and the item. All of
 * this is then passed to com.bumptech.glide.d_2.d. Each remembered value is rebuilt only when its
 * inputs report a change, and the rememberedValue calls must keep their order. items and
 * focusRequesters must both have an entry at every index handed in.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.ui.detail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import app.channels.UiChannelItem
import itemclicks.ItemClickLambda
import net.soldenia.core.model.FormattedImgUrl
import o9.A_2
import mosaic2.PlayerState
import focus.s_2

/**
 * Content of one focusable, clickable item of the channel grid.
 */
class GridItemContent(
    val items: List<*>,
    val playerState: PlayerState,
    val autoPlay: Boolean,
    val onAutoPlay: D9.a_2,
    val focusRequesters: List<*>,
    val onItemClick: D9.k_2,
    val selectedIndex: MutableIntState,
) : kotlin.jvm.internal.Lambda<Any?>(4), D9.p_2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val itemScope = o as M.i_2
        val index = (o1 as Number).toInt()
        val composer = o2 as androidx.compose.runtime.Composer
        val changed = (o3 as Number).toInt()
        var dirty: Int
        // If the caller left the bits of mask 6 clear, dirty gets 4 when itemScope changed and 2
        // otherwise. If any of those bits are set, changed is used as it is. Example: changed = 0
        // with an unchanged scope gives dirty = 2.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The index bits of mask 0x30 work the same way, giving 32 when the index changed and 16
        // otherwise. Continuing the example with a new index, dirty = 2 or 32 = 34.
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // When shouldExecute returns false the item body is skipped and skipToGroupEnd runs instead.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            // The cast fails unless the entry at this index is a UiChannelItem.
            val item = items[index] as UiChannelItem
            composer.startReplaceGroup(-1787313656)
            val selectedIndex = this.selectedIndex
            // The remembered flag is rebuilt whenever selectedIndex.intValue changes, so every item
            // re-evaluates selection when it moves.
            val selectionChanged = composer.changed(selectedIndex.intValue)
            var isSelectedState = composer.rememberedValue()
            val empty = Composer.Empty
            // Remember whether this item is the selected one.
            if (selectionChanged || isSelectedState == empty) {
                isSelectedState = androidx.compose.runtime.mutableStateOf(selectedIndex.intValue == index)
                composer.updateRememberedValue(isSelectedState)
            }
            val isSelected = (isSelectedState as MutableState<*>).value as Boolean
            val modifier = o0.m_2.b
            // With dirty = 34, dirty and 0x30 is 32, so indexChanged is true. With dirty = 18, (16
            // xor 48) = 32 is at most 32 and the index bits are 16, so indexChanged is false.
            val indexChanged = if (((dirty and 0x70 xor 0x30) <= 32 || !composer.changed(index)) && (dirty and 0x30) != 32) false else true
            val autoPlay = this.autoPlay
            // The non-short-circuit or makes every composer.changed call run on each pass, so none
            // of them is skipped when an earlier one already returned true.
            val autoPlayChanged = composer.changed(autoPlay) or indexChanged
            val onAutoPlay = this.onAutoPlay
            val focusChanged = autoPlayChanged or composer.changed(onAutoPlay)
            var onFocusChanged = composer.rememberedValue()
            if (focusChanged || onFocusChanged == empty) {
                onFocusChanged = FocusSelectLambda(index, autoPlay, onAutoPlay, selectedIndex)
                composer.updateRememberedValue(onFocusChanged)
            }
            // onFocusChanged goes to androidx.compose.ui.focus.a_2.d, and focusRequesters[index]
            // goes to a_2.b. That cast needs an s_2 at every grid index.
            val focusModifier = androidx.compose.ui.focus.a_2.b(
                androidx.compose.ui.focus.a_2.d(modifier, onFocusChanged as D9.k_2),
                focusRequesters[index] as s_2
            )
            val onItemClick = this.onItemClick
            // The click callback is rebuilt when onItemClick changes or when
            // composer.changedInstance reports that the item at this index changed.
            val clickChanged = composer.changed(onItemClick) or composer.changedInstance(item)
            var onClick = composer.rememberedValue()
            if (clickChanged || onClick == empty) {
                onClick = ItemClickLambda(2, onItemClick, item, false)
                composer.updateRememberedValue(onClick)
            }
            val clickModifier = androidx.compose.foundation.a_2.e(focusModifier, null, onClick as D9.a_2, 7)
            val itemChanged = FormattedImgUrl.`$stable` or 8
            com.bumptech.glide.d_2.d(item, isSelected, playerState, clickModifier, composer, itemChanged)
            // This closes the group opened by startReplaceGroup. Both calls happen only on the
            // executing branch.
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
        return A_2.a
    }
}
