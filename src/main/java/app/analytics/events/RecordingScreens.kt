package app.analytics.events

/** The recording flow's channel choice. */
enum class NpvrChannels(override val key: String) : EventKey { NPVR_CHANNELS("npvr_channels") }

/** The recording flow's date choice. */
enum class NpvrChannelDate(override val key: String) : EventKey { NPVR_CHANNEL_DATE("npvr_channel_date") }

/** A screen whose name is built at run time, such as a replay portal's "replay_portal_<id>". */
class PlainEvent(override val key: String) : EventKey
