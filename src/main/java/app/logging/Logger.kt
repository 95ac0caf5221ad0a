package app.logging

/** The player's log (diagnostics.Diagnostics), under the name the track selection uses. */
typealias Logger = diagnostics.Diagnostics
