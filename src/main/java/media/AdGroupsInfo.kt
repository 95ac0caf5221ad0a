package media

/**
 * Event carrying the current list of [AdGroup]s.
 */
data class AdGroupsInfo(
    val adGroupsInfo: List<AdGroup>
) : PlayerEvent
