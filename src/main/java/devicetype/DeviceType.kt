package devicetype

/**
 * The device type that is checked, stored and given to the HDCP checker: the output type
 * (screen display, set-top box or unknown), stored by its name.
 */
typealias DeviceType = OutputType
