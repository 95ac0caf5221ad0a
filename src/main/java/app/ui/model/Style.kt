package app.ui.model

import v0.q_2

/**
 * Only textColor is required; every other color here may be null.
 */
data class Style(
    val textColor: q_2,
    val backgroundColor: q_2?,
    val borderColor: q_2?,
    val focusedTextColor: q_2?,
    val focusedBackgroundColor: q_2?,
    val focusedBorderColor: q_2?,
)
