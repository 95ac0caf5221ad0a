package app.analytics.events

/** The more-info screens of a programme, a recording or a playback. */
enum class MoreInfos(override val key: String) : EventKey { MORE_INFO("more_info") }
