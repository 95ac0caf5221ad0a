package app.analytics.events

/** The parental code screen. */
enum class CydaZa(override val key: String) : EventKey { PARENTAL_CODE("parental_code") }
