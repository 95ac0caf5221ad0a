/*
 * Holds a menu title and its ordered, immutable list of button specs.
 */
package app.channels2

import app.badge.ButtonSpecs
import app.ui.model.UiText
import kotlinx.collections.immutable.ImmutableList

data class ProgramMenu(val title: UiText, val menu: ImmutableList<ButtonSpecs>)
