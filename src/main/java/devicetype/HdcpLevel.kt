package devicetype

/** HDCP level of the connected output. */
enum class HdcpLevel {
    NONE,
    NO_DIGITAL_OUTPUT,
    UNKNOWN,
    V1,
    V2,
    V2_1,
    V2_2,
    V2_3,
}
