/*
 * Carries the overlay controls' state together with the callback that reports overlay visibility
 * changes.
 */
package app.player3

data class UiPlayerOverlayControls(
    val autoShow: Boolean,
    val overlayVisible: Boolean,
    val controlsInfo: UiPlayerControlsInfo,
    val timeBarInfo: UiPlayerTimeBarInfo,
    val onOverlayVisibilityChanged: (visible: Boolean) -> Unit,
) {
    // The visibility callback is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as UiPlayerOverlayControls

        if (autoShow != other.autoShow) return false
        if (overlayVisible != other.overlayVisible) return false
        if (controlsInfo != other.controlsInfo) return false
        if (timeBarInfo != other.timeBarInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same four fields that equals compares, with the 31 multiplier, so equal
        // instances hash alike; two copies differing only in callback give the same hash.
        var result = autoShow.hashCode()
        result = 31 * result + overlayVisible.hashCode()
        result = 31 * result + controlsInfo.hashCode()
        result = 31 * result + timeBarInfo.hashCode()
        return result
    }
}
