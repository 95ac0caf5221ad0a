package events

import app.analytics.events.EventKey

/** The screen name used when a screen can't tell where it was opened from. */
enum class SourceType(override val key: String) : EventKey { UNKNOWN("unknown") }
