package media

/** The content needs the parental code to be entered. */
object CydaZaNeededEvent : PlayerEvent
