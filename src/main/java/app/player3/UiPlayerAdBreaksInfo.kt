/*
 * Bundles optional debug text, a show flag, ad-break ranges and a drag callback, comparing and
 * hashing only the first three.
 */
package app.player3

import app.adbreaks.AdBreakRanges

data class UiPlayerAdBreaksInfo(
    val debugInfo: String?,
    val show: Boolean,
    val adBreaks: AdBreakRanges,
    val onDraggingInUnskippableAdBreak: () -> Unit
) {
    // The callback is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other has a null class, so it fails this check and returns false.
        if (javaClass != other?.javaClass) return false
        other as UiPlayerAdBreaksInfo
        return debugInfo == other.debugInfo && show == other.show && adBreaks == other.adBreaks
    }

    override fun hashCode(): Int {
        // A null debugInfo hashes as 0, and hashCode mixes in only the fields equals compares, so
        // equal objects hash alike.
        var result = debugInfo?.hashCode() ?: 0
        result = 31 * result + show.hashCode()
        result = 31 * result + adBreaks.hashCode()
        return result
    }
}
