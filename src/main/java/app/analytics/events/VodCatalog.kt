package app.analytics.events

/** The VOD catalog screen. */
enum class VodCatalog(override val key: String) : EventKey { VOD_CATALOG("vod_catalog") }
