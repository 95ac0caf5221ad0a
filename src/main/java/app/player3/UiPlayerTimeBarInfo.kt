/*
 * Time-bar UI state with hand-written equals, hashCode and toString; since the lambda stays out of
 * the first two, rebuilding the state with a fresh onSeek but identical values still yields an
 * equal object, while toString shows the lambda.
 */
package app.player3

import kotlin.time.Duration

data class UiPlayerTimeBarInfo(
    val isLiveStream: Boolean,
    val positionTimeCodeDisplayMoment: PlayerAction,
    val positionTimeCodeDisplayMode: PlayerIntent,

    val timeInfo: UiPlayerTimeInfo,

    val timeBarDpadDragDeltaMs: Long,
    val scrubbingThumbnails: UiPlayerScrubbingThumbnails?,

    val onSeek: (Duration) -> Unit,
) {
    /**
     * Declared in the body, so copy and the componentN functions ignore it, but equals, hashCode
     * and toString below include it; every instance gets EnabledState.INSTANCE.
     */
    val controlState = EnabledState.INSTANCE

    // The onSeek callback is left out of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UiPlayerTimeBarInfo
        if (isLiveStream != other.isLiveStream) return false
        if (positionTimeCodeDisplayMoment != other.positionTimeCodeDisplayMoment) return false
        if (positionTimeCodeDisplayMode != other.positionTimeCodeDisplayMode) return false
        if (timeInfo != other.timeInfo) return false
        if (timeBarDpadDragDeltaMs != other.timeBarDpadDragDeltaMs) return false
        if (controlState != other.controlState) return false
        if (scrubbingThumbnails != other.scrubbingThumbnails) return false
        return true
    }

    /**
     * Combines the same seven fields equals checks, with 31 as multiplier and 0 for a null
     * scrubbingThumbnails, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = isLiveStream.hashCode()
        result = 31 * result + positionTimeCodeDisplayMoment.hashCode()
        result = 31 * result + positionTimeCodeDisplayMode.hashCode()
        result = 31 * result + timeBarDpadDragDeltaMs.hashCode()
        result = 31 * result + timeInfo.hashCode()
        result = 31 * result + controlState.hashCode()
        result = 31 * result + (scrubbingThumbnails?.hashCode() ?: 0)
        return result
    }

    /**
     * Unlike equals, this includes onSeek, so two equal instances can print differently.
     */
    override fun toString(): String =
        "UiPlayerTimeBarInfo(isLiveStream=$isLiveStream, positionTimeCodeDisplayMoment=$positionTimeCodeDisplayMoment, " +
            "positionTimeCodeDisplayMode=$positionTimeCodeDisplayMode, timeInfo=$timeInfo, " +
            "timeBarDpadDragDeltaMs=$timeBarDpadDragDeltaMs, controlState=$controlState, " +
            "scrubbingThumbnails=$scrubbingThumbnails, onSeek=$onSeek)"
}
