package media

/** Where playback of a media item starts: RegularPosition, RegularScaledPosition or OffsetFromLiveEdge. */
sealed class DefaultMediaFilter
