package app.flow

/** The channel is bought in the player's purchase screen, for this channel id and name. */
data class PlayerPurchase(val channelId: String, val channelName: String) : LoadNextTileContinuation()
