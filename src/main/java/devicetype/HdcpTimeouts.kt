package devicetype

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How long a plugged HDMI output may take to report a stable HDCP level, as long as the device type check. */
val HDCP_GET_PROTECTED_TIMEOUT: Duration = 5.seconds
