package app.di

import app.drm.hdcp.DeviceTypeDetector

suspend fun resolveLongArg(downloadId: Long): Enum<*> {

    val deviceTypeDetector = DeviceTypeDetector()
    return deviceTypeDetector.resolveDeviceType(downloadId)
}
