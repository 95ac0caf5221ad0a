/*
 * Centers an element on its parent, for use as a constrainAs block.
 */
package app.ui.detail

import androidx.constraintlayout.compose.ConstrainScope

internal val ParentConstraintBlock: (ConstrainScope) -> Unit = { it.centerTo(it.parent) }
