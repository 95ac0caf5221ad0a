/*
 * Describes one checkable button: a title, an optional subtitle and icon resource, and the action
 * invoked when it is checked.
 */
package app.badge

import app.ui.model.UiText

data class CheckableButtonSpecs (
    val title:UiText,
    val subtitle: UiText? = null,
    val iconResId: Int? = null,
    val onChecked: () -> Unit
)
