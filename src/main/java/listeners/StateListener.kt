package listeners

/** The web player's state listener: the same thing as [StateChangeListener]. */
typealias StateListener = StateChangeListener
