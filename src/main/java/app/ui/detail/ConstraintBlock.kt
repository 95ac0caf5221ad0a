/*
 * Turns an integer kind into a fixed set of edge links between the constrained element and the
 * reference, so it can be passed directly as a constrainAs block. Kinds 0 to 6 each pick their own
 * links, and any other value falls to a default that spans the reference vertically and pins start
 * to the parent.
 */
package app.ui.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Places an element relative to [ref]; [kind] selects which edges are linked.
internal class ConstraintBlock(
    private val kind: Int,
    private val ref: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        when (kind) {
            0 -> {
                constrainAs.top.linkTo(ref.top)
                constrainAs.end.linkTo(ref.end)
            }
            1 -> {
                constrainAs.start.linkTo(ref.start)
                constrainAs.bottom.linkTo(ref.bottom)
            }
            2 -> {
                constrainAs.bottom.linkTo(ref.bottom)
                constrainAs.end.linkTo(ref.end)
            }
            3 -> {
                // Only the top edge is linked, so the element gets no horizontal link here.
                constrainAs.top.linkTo(ref.bottom)
            }
            4 -> {
                constrainAs.top.linkTo(ref.top)
                constrainAs.bottom.linkTo(ref.bottom)
                // Start and end both link to the reference's end edge, which centers the element
                // horizontally on that edge.
                constrainAs.start.linkTo(ref.end)
                constrainAs.end.linkTo(ref.end)
            }
            5 -> {
                constrainAs.start.linkTo(ref.end)
                constrainAs.end.linkTo(constrainAs.parent.end)
            }
            6 -> {
                constrainAs.top.linkTo(ref.bottom)
                // Linking to both the start and the end of the reference centers the element
                // horizontally between them.
                constrainAs.linkTo(ref.start, ref.end)
            }
            else -> {
                constrainAs.top.linkTo(ref.top)
                constrainAs.bottom.linkTo(ref.bottom)
                constrainAs.start.linkTo(constrainAs.parent.start)
            }
        }
    }
}
