package media

/** The TV input blocked the content (parental rating). */
object ContentBlockedEvent : PlayerEvent
