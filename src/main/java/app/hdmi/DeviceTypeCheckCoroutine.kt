package app.hdmi

/**
 * Runs the device type check of [check] in the launching scope.
 */
fun deviceTypeCheckCoroutine(check: DeviceTypeCheck): suspend Wa.y_2.() -> Unit = {
    check.deviceTypeHelper.runDeviceTypeCheck(this)
}
