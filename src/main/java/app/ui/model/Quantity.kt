/*
 * Parcelable UiTextValue with a resource id, a quantity and format args; @RawValue lets Parcelize
 * write the Any? args without compile-time type checks.
 */
package app.ui.model

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize public data class Quantity(
	public val resId: Int,
	public val quantity: Int,
	public val args: ArrayList<@RawValue Any?>,
) : UiTextValue()
