package diagnostics

/** The player's log ([Logger2]), under the name the DI graph and the player classes cast it to. */
typealias Diagnostics = Logger2
