package app.offers.channel

/**
 * ChannelItem subtype holding a channel's display name and icon.
 */
data class OfferChannel(val channelName: String, val icon: String) : ChannelItem()

/**
 * A row of an offer's channel list: a channel (OfferChannel) or a line of text (TextChannel).
 */
sealed class ChannelItem
