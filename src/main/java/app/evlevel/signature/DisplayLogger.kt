/*
 * Formats each display known to a display manager as one line and writes those lines to the info
 * log after a header.
 */
package app.evlevel.signature

import android.hardware.display.DisplayManager
import android.util.Log
import android.view.Display

object DisplayLogger {
    private const val LOGTAG = "DisplayService"

    var displayManager: DisplayManager? = null

    val listener = DisplayServiceListener()

    fun displayToString(display: Display) =
        with(display) {
            val stateName = when (display.state) {
                Display.STATE_UNKNOWN -> "unknown"
                Display.STATE_OFF -> "off"
                Display.STATE_ON -> "on"
                Display.STATE_DOZE -> "doze"
                Display.STATE_DOZE_SUSPEND -> "doze_suspend"
                Display.STATE_VR -> "vr"
                Display.STATE_ON_SUSPEND -> "on_suspend"
                else -> {
                    "unexpected $state"
                }
            }

            val mode = display.mode
            val width = mode.physicalWidth
            val height = mode.physicalHeight
            val refreshRate = mode.refreshRate
            "[$displayId] $name valid: $isValid state: $stateName ${width}x$height@$refreshRate"
        }

    fun logDisplays() {
        Log.i(LOGTAG, "Display infos:")
        // With no manager set, only the header is logged.
        displayManager?.displays?.map(::displayToString)?.forEach { s -> Log.i(LOGTAG, s) }
    }
}
