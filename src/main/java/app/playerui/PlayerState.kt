package app.playerui

/**
 * The player screen's state (LoadingState, PlayingState, CydaZaState, BarkerState, ...): these classes
 * share no declared supertype, so the state is any of them, or none.
 */
typealias PlayerState = Any?
