/*
 * Position and range data for the time bar, compared as a value inside UiPlayerTimeBarInfo's
 * equality. None of its five function-typed fields enters equals or hashCode, so swapping a mapper
 * or handler alone leaves instances equal. toString is the generated one and still prints every
 * field, lambdas included.
 */
package app.player3

import app.ui.support.UiSupport
import kotlin.time.Duration

data class UiPlayerTimeInfo(
    val id: String,

    val positionMs: Long,
    val positionRangeMs: LongRange,
    val durationMs: Long,
    val programStartTime: String,
    val programEndTime: String,
    val getStreamPositionForProgramStart: () -> Duration,
    val thumbTimeCodeValueMapper: (Long) -> String,

    val showLiveMarker: Boolean,

    val showPreviousProgramHint: Boolean,
    val showNextProgramHint: Boolean,

    val liveEdgePosition: UiSupport,

    val draggingOrigin: Any?,

    val onDragReachedStartActiveRange: (Long) -> Unit,
    val onPositionReachedEndActiveRange: (Long) -> Unit,
    val adBreaksInfo: UiPlayerAdBreaksInfo,
    val seekAllowed: Boolean,

    val onForbiddenSeek: () -> Unit,
) {
    // Callbacks are left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UiPlayerTimeInfo
        // Scalar fields come first, so many mismatches return before the string and object
        // comparisons run.
        if (positionMs != other.positionMs) return false
        if (durationMs != other.durationMs) return false
        if (showLiveMarker != other.showLiveMarker) return false
        if (showPreviousProgramHint != other.showPreviousProgramHint) return false
        if (showNextProgramHint != other.showNextProgramHint) return false
        if (id != other.id) return false
        // LongRange equality treats any two empty ranges as equal whatever their bounds, e.g. 5..1
        // equals 9..0, and its hash keeps that consistent.
        if (positionRangeMs != other.positionRangeMs) return false
        if (programStartTime != other.programStartTime) return false
        if (programEndTime != other.programEndTime) return false
        if (liveEdgePosition != other.liveEdgePosition) return false
        // Compared with the stored object's own equals, since the type is Any?; null equals only
        // null.
        if (draggingOrigin != other.draggingOrigin) return false
        if (adBreaksInfo != other.adBreaksInfo) return false
        return seekAllowed == other.seekAllowed
    }

    /**
     * Mixes the thirteen compared fields in the same order as equals with multiplier 31, a null
     * draggingOrigin counting as 0, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = positionMs.hashCode()
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + showLiveMarker.hashCode()
        result = 31 * result + showPreviousProgramHint.hashCode()
        result = 31 * result + showNextProgramHint.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + positionRangeMs.hashCode()
        result = 31 * result + programStartTime.hashCode()
        result = 31 * result + programEndTime.hashCode()
        result = 31 * result + liveEdgePosition.hashCode()
        result = 31 * result + (draggingOrigin?.hashCode() ?: 0)
        result = 31 * result + adBreaksInfo.hashCode()
        result = 31 * result + seekAllowed.hashCode()
        return result
    }
}
