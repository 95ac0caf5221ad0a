/*
 * Each object holds a fixed ConstrainScope block, and apply runs it inside a constrainAs lambda,
 * so panel elements pick their placement by name.
 */
package app.channels3

import androidx.constraintlayout.compose.ConstrainScope

// Constraint blocks placing the elements of the channel panel
sealed class ConstraintAlignment(
    private val configure: ConstrainScope.() -> Unit
) {
    object TopAligned : ConstraintAlignment({
        top.linkTo(parent.top)
    })

    object StartAligned : ConstraintAlignment({
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
    })

    /**
     * Adds the same links as StartAligned, bottom and start to the parent.
     */
    object StartTopAligned : ConstraintAlignment({
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
    })

    object CenterAligned : ConstraintAlignment({
        bottom.linkTo(parent.bottom)
    })

    object StartFilled : ConstraintAlignment({
        bottom.linkTo(parent.bottom)
    })

    object EndFilled : ConstraintAlignment({
        top.linkTo(parent.top)
    })

    /**
     * Runs the stored block with the given scope as receiver. It only adds links and clears none
     * already set.
     */
    fun apply(constraintScope: ConstrainScope) {
        configure(constraintScope)
    }
}
