/*
 * Screen state with included-channel and active-filter flags, plus a nullable channel list.
 */
package app.channels2

data class UiState(
    val hasIncludedChannels: Boolean,
    val filterIsActive: Boolean,
    val channels: List<UiPlayerChannelData>?,
)
