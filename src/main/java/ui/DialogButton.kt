package ui

import app.badge.ButtonSpecs
import app.badge2.ButtonSize
import components.ButtonStyle

/**
 * A dialog's button: its title (a string resource), its [style] and its action, as the dialogs'
 * button lists show it (a [ButtonSpecs] of the fixed medium size; the dialogs draw every style
 * alike).
 */
@Suppress("UNUSED_PARAMETER")
fun DialogButton(title: Int, style: ButtonStyle, action: () -> Unit): ButtonSpecs =
    ButtonSpecs(title, ButtonSize.FIXED_MEDIUM, action)
