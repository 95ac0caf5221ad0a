package app.analytics.events

/** The adult VOD screen. */
enum class VodAdult(override val key: String) : EventKey { VOD_ADULT("vod_adult") }
