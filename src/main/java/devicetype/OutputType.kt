package devicetype

/** Whether the device is a screen or a set-top box. */
enum class OutputType {
    SCREEN_DISPLAY,
    STB,
    UNKNOWN,
}
