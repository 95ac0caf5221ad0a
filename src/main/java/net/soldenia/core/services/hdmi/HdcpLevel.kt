package net.soldenia.core.services.hdmi

/**
 * HDCP level of the display output, as MediaDrm reports it. A device with its own screen has no
 * digital output, which counts as protected.
 */
enum class HdcpLevel {
    UNKNOWN,
    NONE,
    V1,
    V2,
    V2_1,
    V2_2,
    V2_3,
    NO_DIGITAL_OUTPUT;

    val isProtected: Boolean
        get() = this != UNKNOWN && this != NONE

    /** UHD needs HDCP 2.2 or later. */
    fun isProtectedForUhd(): Boolean = this == V2_2 || this == V2_3 || this == NO_DIGITAL_OUTPUT
}

/** [HdcpLevel.isProtected], for callers that call it. */
fun HdcpLevel.isProtected(): Boolean = isProtected
