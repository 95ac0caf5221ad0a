/*
 * An event that asks to record an unlocked channel, sent by SubscribeStateEmitter; toString names
 * it Record.
 */
package app.channels2

data class ChannelRecord(val playerChannelData: UiPlayerChannelData) : ChannelEvent() {
    override fun toString(): String = "Record(playerChannelData=$playerChannelData)"
}
