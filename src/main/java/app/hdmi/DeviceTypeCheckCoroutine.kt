package app.hdmi

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the device type check of [check] in the launching scope.
 */
fun deviceTypeCheckCoroutine(check: DeviceTypeCheck): suspend CoroutineScope.() -> Unit = {
    check.deviceTypeHelper.runDeviceTypeCheck(this)
}
