package devicetype

/** HDCP level as the DRM reports it. */
enum class HdcpLevel2 {
    NONE,
    NO_DIGITAL_OUTPUT,
    UNKNOWN,
    V1,
    V2,
    V2_1,
    V2_2,
    V2_3;

    /**
     * Whether the output is HDCP protected, so protected content may play: any HDCP version, or no
     * digital output at all. UNKNOWN and NONE are not.
     */
    val isReady: Boolean
        get() = this != UNKNOWN && this != NONE
}
