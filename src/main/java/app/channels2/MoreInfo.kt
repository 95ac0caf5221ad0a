/*
 * An event that asks for program details, identified by channel number and program id.
 */
package app.channels2

data class MoreInfo(val channelNumber: Int, val programId: String) : ChannelEvent()
