/*
 * Composes one switch row of a checkable list from the given item scope, index, composer and
 * change flags. It builds a dirty bitmask, then either draws the row or calls composer.N. The
 * row's click handler is an ItemClickHandler that is rebuilt only when the change checks report a
 * difference. Drawing the row at the last focus index sets isFocused.
 */
package app.badge2

import android.content.Context
import app.badge.CheckableButtonSpecs
import app.channels3.ItemClickHandler
import app.icon.IconModel
import app.ui.model.Icon
import c0.R0_2
import kotlin.jvm.internal.Lambda

class FocusableListItem(
    val items: List<*>,
    val onItemSelected: D9.n,
    val selectedIndex: c0.Z_2,
    val context: Context,
    val focusIndexes: List<*>,
    val focusRequesters: R0_2,
    val isFocused: c0.U_2
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        val itemScope = o as L.b_2
        val index = (o1 as Number).toInt()
        val composer = o2 as c0.n
        val changed = (o3 as Number).toInt()
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.g(itemScope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.e(index)) 32 else 16
        }
        // (dirty and 0x93) != 146 is false only when bits 128, 16 and 2 are set and bit 1 is
        // clear. For example, dirty 18 masks to 18, which gives true.
        if (composer.K(dirty and 1, (dirty and 0x93) != 146)) {
            // Both items and the focusRequesters list need an entry at index, and items[index]
            // must be a CheckableButtonSpecs.
            val checkableButtonSpecs = items[index] as CheckableButtonSpecs
            composer.T(-818195599)
            val modifier = androidx.compose.ui.focus.a_2.b(
                o0.m_2.b,
                (focusRequesters.getValue() as List<*>)[index] as t0.s_2
            )
            val selected = selectedIndex
            val z: Boolean
            val isSelected: Boolean
            if (selected.k() == index) {
                z = true
                isSelected = true
            } else {
                z = true
                isSelected = false
            }
            // The index term in changedInputs is true whenever (dirty and 0x30) is 32. Otherwise
            // it is true only when ((dirty and 0x70) xor 0x30) > 32 and composer.e(index) is true.
            val onSelected = onItemSelected
            // Non-short-circuit `or` so every composer.changed* call runs
            val changedInputs = composer.g(onSelected) or
                (if ((((dirty and 0x70) xor 0x30) <= 32 || !composer.e(index)) && (dirty and 0x30) != 32) false else z) or
                composer.i(checkableButtonSpecs) or
                composer.g(selected)
            var remembered = composer.H()
            if (changedInputs || remembered == c0.j_2.a) {
                remembered = ItemClickHandler(onSelected, index, checkableButtonSpecs, selected)
                composer.e0(remembered)
            }
            val onClick = remembered as Function1<*, *>
            val title = checkableButtonSpecs.title.getString(this.context)
            val iconResId = checkableButtonSpecs.iconResId
            val icon: IconModel?
            if (iconResId != null) {
                val resId = iconResId.toInt()
                icon = IconModel(Icon.Id(resId, null, 16))
            } else {
                icon = null
            }
            SwitchItem(modifier, isSelected, onClick, title, icon, false, composer, 0, 80)
            // lastIndex is the size minus one, so with three focus entries only index 2 sets
            // isFocused. An empty list has lastIndex -1, so it never does.
            if (focusIndexes.lastIndex == index) {
                isFocused.setValue(true)
            }
            composer.p(false)
        } else {
            composer.N()
        }
        return Unit
    }
}
