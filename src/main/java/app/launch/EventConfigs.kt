package app.launch

import actions.Action
import app.events.ButtonSpec

/** The program screen's event configs. */
class EventConfigs {
    companion object {
        /**
         * The programme's main button: watch ([onPlay]) when [isUnlockedAndReadyToPlay], else
         * subscribe ([onSubscribePressed]).
         */
        @JvmStatic
        fun createConfig(isUnlockedAndReadyToPlay: Boolean, isProgramFinished: Boolean, isOqeeForAll: Boolean, onPlay: Action, onSubscribePressed: Action, tagFlags: Int): ButtonSpec {
            var finished = isProgramFinished
            // Bit 8 of tagFlags (the replay page's) clears the finished flag. It only matters on
            // the watch branch, because the other branch uses isOqeeForAll.
            if ((tagFlags and 8) != 0) {
                finished = false
            }
            // The watch button carries a trailing 2 (its call's defaulted arguments). The other
            // button uses onSubscribePressed and the default for that argument.
            return if (isUnlockedAndReadyToPlay) ButtonSpec(false, finished, onPlay, 2)
            else ButtonSpec(true, isOqeeForAll, onSubscribePressed)
        }
    }
}
