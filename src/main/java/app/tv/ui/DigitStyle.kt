package app.tv.ui

/**
 * How a DigitEditText looks and reacts: plain pills, or spins that DPAD up/down turn.
 * delayMillis is how long the field waits after the last digit or turn before acting on it.
 */
enum class DigitStyle(val delayMillis: Long) {
    PILLS(2000L),
    SPINS(2000L),
}
