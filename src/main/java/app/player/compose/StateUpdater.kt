/*
 * Turns one callback value into a state write, so a single class can serve as a (Any?) -> Unit
 * listener for many kinds of event. The kind fixed at construction selects the conversion: plain
 * casts, focus flags taken from a FocusState, image load states mapped to true, false or a
 * painter, a layout size, or a VodItem2 taken from a card. Every call overwrites the shared
 * MutableState and keeps no other state.
 */
package app.player.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import app.vod.VodItem2
import coil3.compose.AsyncImagePainter
import cards.BadgeEntry
import app.program.ProgramItem
import net.soldenia.core.repository.model.SplashscreenData
import ui.overlay.ControlsOverlayShowType

/**
 * Writes into state, with kind selecting how value is converted. value must have the type its kind casts
 * to, or the call throws ClassCastException.
 */
class StateUpdater(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    /**
     * The new value replaces state.value outright, with no comparison to the previous one and no
     * merging.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = value as ControlsOverlayShowType
            1 -> state.value = value as Boolean
            2 -> state.value = value as Boolean
            // Kinds 3, 5 and 25 store isFocused, 4, 13 and 26 store hasFocus, and 6, 8 and 11
            // store either. For example, when only a child is focused, kind 6 stores true while
            // kind 3 stores false.
            3 -> state.value = (value as FocusState).isFocused
            4 -> state.value = (value as FocusState).hasFocus
            5 -> state.value = (value as FocusState).isFocused
            6 -> state.value = (value as FocusState).run { isFocused || hasFocus }
            7 -> state.value = value as String
            8 -> state.value = (value as FocusState).run { isFocused || hasFocus }
            9 -> state.value = value as Boolean
            10 -> state.value = value as Boolean
            11 -> state.value = (value as FocusState).run { isFocused || hasFocus }
            // Only this kind accepts a null value; every other branch's cast fails on null.
            12 -> state.value = value as ProgramItem?
            13 -> state.value = (value as FocusState).hasFocus
            // Kinds 14 to 17 cast only to check the load state's class and then store a constant.
            // For example, kind 14 given a Loading state throws before writing, and kind 16 given
            // Success stores false.
            14 -> {
                value as AsyncImagePainter.State.Success
                state.value = true
            }
            15 -> {
                value as AsyncImagePainter.State.Loading
                state.value = true
            }
            16 -> {
                value as AsyncImagePainter.State.Success
                state.value = false
            }
            17 -> {
                value as AsyncImagePainter.State.Error
                state.value = false
            }
            // Stores the measured IntSize of the laid-out node, not its position.
            18 -> state.value = (value as LayoutCoordinates).size
            19 -> state.value = value as Boolean
            20 -> state.value = (value as AsyncImagePainter.State.Success).painter
            // as? stores null when the card opens no VodItem2, instead of throwing.
            21 -> state.value = ((value as BadgeEntry).content as? VodItem2)
            // Same conversion as kind 21.
            22 -> state.value = ((value as BadgeEntry).content as? VodItem2)
            23 -> state.value = value as SplashscreenData
            24 -> state.value = value as Boolean
            // Any kind not listed, such as 27 or -1, reaches the else branch and is treated like
            // this one.
            25 -> state.value = (value as FocusState).isFocused
            26 -> state.value = (value as FocusState).hasFocus
            else -> state.value = (value as FocusState).isFocused
        }
    }
}
