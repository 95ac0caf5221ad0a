package app.player.compose

import androidx.constraintlayout.compose.ConstrainScope

// Constraint blocks; [kind] selects which vertical edges are linked to the parent.
class ConstrainAsLambda(
    private val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Kind 0 pins the top edge and kind 1 pins both vertical edges. Kind 2 and any other value pin
     * only the bottom edge. Horizontal edges are never linked here.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val cs = p1 as ConstrainScope
                cs.top.linkTo(cs.parent.top)
            }
            1 -> {
                val cs = p1 as ConstrainScope
                val parent = cs.parent
                cs.top.linkTo(parent.top)
                cs.bottom.linkTo(parent.bottom)
            }
            2 -> {
                val cs = p1 as ConstrainScope
                cs.bottom.linkTo(cs.parent.bottom)
            }
            else -> {
                val cs = p1 as ConstrainScope
                cs.bottom.linkTo(cs.parent.bottom)
            }
        }
    }
}
