package app.launch

import actions.Action
import app.events.EventConfig

/** The program screen's event configs, moved out of the R8 bundle MultiServiceAdapter. */
class EventConfigs {
    companion object {
        @JvmStatic
        fun createConfig(condition1: Boolean, connecting: Boolean, condition2: Boolean, onChannelConnecting: Action, onChannelDisconnected: Action, defaults: Int): EventConfig {
            var showControlBar = connecting
            // Bit 8 of defaults forces the control bar off. It only matters on the connecting
            // branch, because the other branch uses condition2.
            if ((defaults and 8) != 0) {
                showControlBar = false
            }
            // The connecting config carries onChannelConnecting with a trailing 2. The other
            // config uses onChannelDisconnected and the default for that argument.
            return if (condition1) EventConfig(false, showControlBar, onChannelConnecting, 2)
            else EventConfig(true, condition2, onChannelDisconnected)
        }
    }
}
