package app.callbacks3

/**
 * How a navigation view answers a focus request: as a plain view would ([TO_SUPER]), refusing
 * focus ([FALSE]), or reporting it taken without moving it ([TRUE]).
 */
enum class FocusResult {
    TO_SUPER,
    FALSE,
    TRUE,
}
