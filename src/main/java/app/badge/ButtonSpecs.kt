/*
 * Describes one button as plain data: its label as UiText, a size spec, the action run on click, a
 * focus callback, an icon id with its size, and an enabled flag. The secondary constructors wrap a
 * String title in Str or an Int title in StrResource, and fill every field they don't take with
 * the primary's defaults.
 */
package app.badge

import androidx.compose.ui.unit.DpSize
import app.ui.model.UiText.Str
import app.ui.model.UiText.StrResource
import app.ui.model.UiText
import app.badge2.ButtonSizeSpec
import app.badge2.FixedMediumSize

data class ButtonSpecs(
    val title: UiText,
    val type: ButtonSizeSpec,
    val action: () -> Any?,
    val onFocus : () -> Unit ={},
    val icon : Int = 0,
    val iconSize: DpSize = DpSize.Zero,
    val enabled: Boolean = true
) {
    constructor(title: StrResource, type: FixedMediumSize, action: () -> Any?) : this(
        title,
        type,
        action,
        {},
        0,
        DpSize.Zero,
        true
    )
    constructor(title: String, type: ButtonSizeSpec, action: () -> Any?) : this(
        Str(title),
        type,
        action,
        {},
        0,
        DpSize.Zero,
        true
    )
    constructor(title: Int, type: ButtonSizeSpec, action: () -> Any?) : this(
        StrResource(title),
        type,
        action,
        {},
        0,
        DpSize.Zero,
        true
    )
    // Same as the Int-title form but lets the caller set enabled; named arguments fill icon and
    // iconSize after the positional focus callback.
    constructor(title: Int, type: ButtonSizeSpec, action: () -> Any?, enabled : Boolean = true) : this(
        StrResource(title),
        type,
        action,
        {},
        iconSize = DpSize.Zero,
        icon = 0,
        enabled = enabled
    )

}
