package app.hdmi

import net.soldenia.core.services.hdmi.DeviceTypeHelper

/**
 * Holds the helper whose device type check deviceTypeCheckCoroutine runs.
 */
abstract class DeviceTypeCheck {
    internal abstract val deviceTypeHelper: DeviceTypeHelper
}
