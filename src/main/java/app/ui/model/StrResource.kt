/*
 * Parcelable UiTextValue pointing at a string resource id plus format args; secondary constructors
 * take none or varargs.
 */
package app.ui.model

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize public data class StrResource(
	public val resId: Int,
	public val args: List<@RawValue Any?>,
) : UiTextValue() {

	public constructor(resId: Int) : this(resId = resId, args = emptyList())

	/**
	 * Varargs are copied into a List, so StrResource(id, a, b) holds args [a, b].
	 */
	public constructor(resId: Int, vararg args: Any?) : this(resId = resId, args = args.toList())

	override fun toString(): String = "Str(resId=$resId, args=$args)"
}
