/*
 * Runs one of two actions chosen by kind: kind 0 applies a layout change to a LivePlayerActivity's
 * root view, and any other kind returns the strings of a list that are long enough. The secondary
 * constructor takes source, mode and kind in reverse order.
 */
package app.dispatch3

import androidx.constraintlayout.widget.p_2
import net.soldenia.androidtv.ui.player.LivePlayerActivity

class LayoutTransitionAction private constructor(val kind: Int, val mode: Int, val source: Any?) : Function0<Any?> {

    constructor(source: Any?, mode: Int, kind: Int) : this(kind, mode, source)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val root = (source as LivePlayerActivity).binding.root
            val showEpgSet = mode == 0
            val constraints = p_2()
            constraints.f(root)
            // Mode 0 picks 170 and any other mode picks 56 for s on a fresh p_2 filled from root;
            // b then takes root.
            val ref = if (showEpgSet) {
                val c2 = p_2()
                c2.f(root)
                c2.s(170)
                c2
            } else {
                val c2 = p_2()
                c2.f(root)
                c2.s(56)
                c2
            }
            ref.b(root)
            Unit
        }
        else -> {
            val list = source as ArrayList<*>
            val currentLength = mode
            val result = ArrayList<Any?>()
            for (item in list) {
                val text = item as String
                // With mode 5, "ab" stays (2 + 3 = 5) and "a" is dropped (1 + 3 = 4); a non-String
                // item makes the cast throw.
                if (text.length + 3 >= currentLength) {
                    result.add(item)
                }
            }
            result
        }
    }
}
