package devicetype

/** State of the digital video output. */
enum class DigitalOutputState {
    NO_DIGITAL_OUTPUT,
    UNKNOWN,
}
