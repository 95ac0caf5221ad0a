/*
 * Resolves a channel's player source through sourceLoader, but only while the fragment is resumed;
 * otherwise it returns null.
 */
package app.channel

import androidx.lifecycle.Lifecycle
import app.channels.ChannelItem
import player.source.TvPlayerSourceUrl

suspend fun ChannelsFragment.resolveSelectedSource(channel: ChannelItem): TvPlayerSourceUrl? {
    if (lifecycle.currentState != Lifecycle.State.RESUMED) return null
    return this.sourceLoader.resolveSource(channel)
}
