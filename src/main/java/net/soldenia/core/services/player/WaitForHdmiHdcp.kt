package net.soldenia.core.services.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.hdmi.DeviceTypeHelper

/**
 * Runs the device type check, then tries to play on the main thread
 */
private suspend fun CoroutineScope.waitForHdmiHdcp() {
    PlayerManager.logInfo("waitForHdmiHdcp: running device type check")
    DeviceTypeHelper().runDeviceTypeCheck(this, 5000)
    // tryPlay always runs on the main dispatcher, whatever context the caller uses.
    withContext(Dispatchers.Main) { PlayerManager.tryPlay() }
}
