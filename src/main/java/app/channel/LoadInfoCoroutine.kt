/*
 * Returns the player source URL for the holder's channel, or null without a channel.
 */
package app.channel

import player.source.TvPlayerSourceUrl

internal suspend fun loadInfoCoroutine(holder: ChannelViewHolder): TvPlayerSourceUrl? {
    return holder.channel?.let { channel ->
        holder.fetchPlayerSourceUrl(channel)
    }
}
