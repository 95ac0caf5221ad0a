package app.di

import app.drm.hdcp.DeviceTypeDetector

/** The device-type check handed to AppConfig.deviceTypeCheck: a time limit in ms to the type. */
typealias DeviceTypeResolver = suspend (Long) -> Enum<*>

suspend fun detectDeviceType(latencyTimeoutMillis: Long): Enum<*> {

    val deviceTypeDetector = DeviceTypeDetector()
    return deviceTypeDetector.resolveDeviceType(latencyTimeoutMillis)
}
