package diagnostics

/**
 * The player's log (logging.Logger2, whose members it has), under the name the player module
 * provides it by; [analytics] takes the reports that must reach the backend.
 */
class Diagnostics(analytics: DiagnosticsReporter) : logging.Logger2(analytics)

