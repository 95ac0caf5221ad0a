package media

/**
 * Event carrying the current ad cue points.
 */
data class AdGroupsInfo(
    val adGroupsInfo: List<AdCuePoint>
) : PlayerEvent
