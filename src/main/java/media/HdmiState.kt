package media

/** Whether a display is connected to the HDMI output. */
enum class HdmiState {
    UNPLUGGED,
    PLUGGED,
}
