package devicetype

import devicetype.OutputType as DeviceType

/** Keeps the device type found by the check, so that later starts read it instead of checking again. */
interface DeviceTypeStore {

    /** The stored type, UNKNOWN when none is stored. */
    fun getPersistedDeviceType(): DeviceType

    fun persistDeviceType(deviceType: DeviceType)
}
