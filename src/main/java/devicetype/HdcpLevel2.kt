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
    V2_3,
}
