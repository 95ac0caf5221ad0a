package player

import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.hdmi.HdmiPlugStateChangedHandler
import net.soldenia.core.services.hdmi.getDummyHdmiPlugStateChangedHandler
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError

/**
 * HDMI plug callbacks are forwarded to the given handler unless a subclass overrides them. Only
 * onError is abstract, and every other event has an empty default, so subclasses override only
 * what they need.
 */
abstract class PlayerEventListener(
    hdmiPlugStateChangedHandler: HdmiPlugStateChangedHandler = getDummyHdmiPlugStateChangedHandler()
) : HdmiPlugStateChangedHandler by hdmiPlugStateChangedHandler {
    // Called when a parental code is requested
    open fun onCydaZaRequest() {}

    // Ad break callbacks
    open fun onAdContentPauseRequested() {}

    open fun onAdBreaks(adBreaks: List<Long>) {}

    open fun onAdBreakStarted() {}

    open fun onAdBreakCompleted() {}

    // Handle player errors
    abstract fun onError(error: PlayerError? = null, apiException: ApiException? = null)

    // Called when the player is ready
    open fun onReady(isFirstFrame: Boolean) {}

    open fun onIsPlayingChanged(isPlaying: Boolean) {}

    open fun onBufferingStateChanged(isBuffered: Boolean) {}

    open fun onDataSourceChange(source: PlayerDataSource?, newDataSource: PlayerDataSource) {}

    open fun onSeekCompleted(from: Long, to: Long) {}

    open fun onDolby(isDolby: Boolean) {}

    open fun onNeedSubscription() {}

    open fun onBeforeFirstFrame() {}

    open fun onEnded() {}
}
