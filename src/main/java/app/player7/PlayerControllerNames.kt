package app.player7

import media.BasePlayer
import media.PlaybackPosition2
import media.PlaybackUtils

/** Whether the item being played is dynamic (a live window that moves). */
val BasePlayer.isCurrentItemDynamic: Boolean
    get() = isLive

/** Where the item ends: the live edge of a live item, else its duration. */
fun BasePlayer.getEndPosition(): Long = if (isLive) liveEdgeMs else durationMs

fun BasePlayer.toPositionMs(position: PlaybackPosition2): Long = toAbsoluteMs(position)

/**
 * A position of a dynamic item counts as live within [BasePlayer.RETRY_TIMEOUT] of the live
 * position (the rule of [PlaybackUtils.isRetryAllowed]).
 */
fun PlaybackUtils.isLivePosition(positionMs: Long, livePositionMs: Long, isDynamic: Boolean): Boolean =
    isRetryAllowed(positionMs, livePositionMs, isDynamic)
