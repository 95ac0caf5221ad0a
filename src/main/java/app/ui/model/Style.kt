/*
 * Text, background and border colors, each with a focused variant; only textColor is non-null.
 */
package app.ui.model

import androidx.compose.ui.graphics.Color

data class Style(
    val textColor: Color,
    val backgroundColor: Color?,
    val borderColor: Color?,
    val focusedTextColor: Color?,
    val focusedBackgroundColor: Color?,
    val focusedBorderColor: Color?,
)
