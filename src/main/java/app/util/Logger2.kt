package app.util

/** The player's log (diagnostics.Diagnostics), under the name the stream quality controllers use. */
typealias Logger2 = diagnostics.Diagnostics
