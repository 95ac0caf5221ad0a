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
 * Writes into state, with kind selecting how p is converted. p must have the type its kind casts
 * to, or the call throws ClassCastException.
 */
class StateUpdater(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> state.value = p as ControlsOverlayShowType
            1 -> state.value = p as Boolean
            2 -> state.value = p as Boolean
            3 -> state.value = (p as FocusState).isFocused
            4 -> state.value = (p as FocusState).hasFocus
            5 -> state.value = (p as FocusState).isFocused
            // True when this node or any of its descendants has focus.
            6 -> state.value = (p as FocusState).run { isFocused || hasFocus }
            7 -> state.value = p as String
            8 -> state.value = (p as FocusState).run { isFocused || hasFocus }
            9 -> state.value = p as Boolean
            10 -> state.value = p as Boolean
            11 -> state.value = (p as FocusState).run { isFocused || hasFocus }
            // Only this kind accepts a null p; every other branch's cast fails on null.
            12 -> state.value = p as ProgramItem?
            13 -> state.value = (p as FocusState).hasFocus
            14 -> {
                // The cast only checks the painter state. The stored value is a fixed true or
                // false for each kind.
                p as AsyncImagePainter.State.Success
                state.value = true
            }
            15 -> {
                p as AsyncImagePainter.State.Loading
                state.value = true
            }
            16 -> {
                p as AsyncImagePainter.State.Success
                state.value = false
            }
            17 -> {
                p as AsyncImagePainter.State.Error
                state.value = false
            }
            // Stores the measured size in pixels.
            18 -> state.value = (p as LayoutCoordinates).size
            19 -> state.value = p as Boolean
            20 -> state.value = (p as AsyncImagePainter.State.Success).painter
            // as? stores null when the card opens no VodItem2, instead of throwing.
            21 -> state.value = ((p as BadgeEntry).content as? VodItem2)
            22 -> state.value = ((p as BadgeEntry).content as? VodItem2)
            23 -> state.value = p as SplashscreenData
            24 -> state.value = p as Boolean
            25 -> state.value = (p as FocusState).isFocused
            26 -> state.value = (p as FocusState).hasFocus
            else -> state.value = (p as FocusState).isFocused
        }
    }
}
