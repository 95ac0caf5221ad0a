/*
 * Holds a marker's label, display duration, fill flag and DpConverter type, with EMPTY as a blank
 * default.
 */
package app.player3

data class UiMarker(
    val label: String,
    val displayDurationMs: Long,
    val fill: Boolean,
    val type: DpConverter
) {
    companion object {
        val EMPTY = UiMarker("", 0, false, NoneState.INSTANCE)
    }
}
