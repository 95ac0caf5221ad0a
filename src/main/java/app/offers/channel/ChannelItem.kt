package app.offers.channel

/**
 * ChannelItem subtype holding a channel's display name and icon.
 */
data class OfferChannel(val channelName: String, val icon: String) : ChannelItem()
