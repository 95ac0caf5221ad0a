/*
 * Bundles a label, display time, click and auto-skip callbacks, a fill flag and two icons.
 */
package app.marker

data class UiMediaEvent(
    // action on click
    val clickAction: () -> Unit,
    val autoSkipAction: () -> Unit,

    val label: String,
    val displayDurationMs: Long,

    val fill: Boolean,
    val fillIconRes: Int,
    val unfillIconRes: Int,
)
