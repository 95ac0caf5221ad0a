package app.channels2

/**
 * The state-mapper bundle's kind 1 (app.player4), the lambda that PlayerViewModel.uiChannelsFlow combines its programmes and
 * page positions with.
 */
internal fun PlayerViewModel.upcomingChannels(list: List<UiPlayerChannelData>?, positions: ChannelPositions): UiState {
    val start = if (isCompactState.value) {
        positions.filteredChannelPosition
    } else positions.channelPosition

    // Window of up to five channels from start, wrapping to the beginning. For size 7
    // and position 4: toIndex 9, giving items 4–6 then 0–1. A null list or out-of-range
    // position gives an empty list.
    val previousUpcomingChannels: List<UiPlayerChannelData> = if (list != null && start in list.indices) {
        if (list.isEmpty()) emptyList() else {
            val endIndex = Math.min(5, list.size)
            val toIndex = start + endIndex
            // toIndex equal to size takes the wrap branch, where the second sublist is
            // empty.
            if (toIndex < list.size) {
                list.subList(start, toIndex)
            } else {
                // Wrap around to the start of the list
                buildList {
                    addAll(list.subList(start, list.size))
                    addAll(list.subList(0, endIndex - (list.size - start)))
                }
            }
        }
    } else emptyList()
    // Seeded with the window's first entry only while channelsState holds zero or one
    // item.
    if (channelsState.value.size <= 1) {
        channelsState.value = previousUpcomingChannels.firstOrNull()?.let { listOf(it) } ?: emptyList()
    }
    return UiState(oqeeForAllWithoutPremium, isCompactState.value, previousUpcomingChannels)
}
