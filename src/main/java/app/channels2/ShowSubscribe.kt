/*
 * An event carrying a channel id, sent instead of ChannelRecord when that channel is not unlocked.
 */
package app.channels2

data class ShowSubscribe(val channelId: String) : ChannelEvent()
