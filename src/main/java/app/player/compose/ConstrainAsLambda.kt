/*
 * Builds reusable constrain blocks for a ConstraintLayout; each call casts its argument to
 * ConstrainScope, so any other argument throws.
 */
package app.player.compose

import androidx.constraintlayout.compose.ConstrainScope

// Constraint blocks; [kind] selects which vertical edges are linked to the parent.
class ConstrainAsLambda(
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(constrainScope: Any?) {
        when (kind) {
            0 -> {
                val scope = constrainScope as ConstrainScope
                scope.top.linkTo(scope.parent.top)
            }
            // Kind 1 links both edges, which centres the item vertically within the parent.
            1 -> {
                val scope = constrainScope as ConstrainScope
                val parent = scope.parent
                scope.top.linkTo(parent.top)
                scope.bottom.linkTo(parent.bottom)
            }
            2 -> {
                val scope = constrainScope as ConstrainScope
                scope.bottom.linkTo(scope.parent.bottom)
            }
            else -> {
                // Any kind above 2, such as 3 for the more-info item, behaves the same as 2.
                val scope = constrainScope as ConstrainScope
                scope.bottom.linkTo(scope.parent.bottom)
            }
        }
    }
}
