package app.offers.channel

import app.ui.model.UiTextValue

/**
 * ChannelItem subtype holding a line of text, such as the count of the remaining channels.
 */
data class TextChannel(val text: UiTextValue) : ChannelItem()
