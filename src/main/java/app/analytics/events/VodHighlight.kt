package app.analytics.events

/** The VOD highlights screen. */
enum class VodHighlight(override val key: String) : EventKey { VOD_HIGHLIGHT("vod_highlight") }
