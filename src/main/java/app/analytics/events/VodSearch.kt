package app.analytics.events

/** The VOD search screen. */
enum class VodSearch(override val key: String) : EventKey { VOD_SEARCH("vod_search") }
