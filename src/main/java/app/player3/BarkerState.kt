package app.player3

/**
 * The top box state of a barker channel, which plays a promotional video instead of the channel:
 * the OK key opens [deeplink] when the channel gives one (VodChannelData.intent).
 */
data class BarkerState(val deeplink: String?) : TopBoxUiState2
