/*
 * Pairs an optional old absolute position in milliseconds with an optional start filter.
 */
package app.player7

import media.DefaultMediaFilter

data class SeekOperation(
    val oldAbsolutePositionMs: Long?,
    val startPosition: DefaultMediaFilter?
)
