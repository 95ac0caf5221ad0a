package net.soldenia.core.services.hdmi

/** Reacts when the HDMI output is plugged in or out. */
interface HdmiPlugStateChangedHandler {
    fun onHdmiPlugStateChanged(isPlugged: Boolean)
}

/** A handler for players that do nothing on HDMI plug changes. */
fun getDummyHdmiPlugStateChangedHandler(): HdmiPlugStateChangedHandler =
    object : HdmiPlugStateChangedHandler {
        override fun onHdmiPlugStateChanged(isPlugged: Boolean) = Unit
    }
