/*
 * Base listener for player events: subclasses must implement onError and may override the other
 * hooks, which do nothing by default. HDMI plug-state callbacks go to the handler given to the
 * constructor. fallbackToOtt is the one hook whose default does work: it logs a warning, reports
 * the fallback, then switches PlayerManager to OTT.
 */
package player

import app.auth.login.QualityLimit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.hdmi.HdmiPlugStateChangedHandler
import net.soldenia.core.services.hdmi.getDummyHdmiPlugStateChangedHandler
import net.soldenia.core.services.player.PlayerDataSource
import net.soldenia.core.services.player.PlayerError
import net.soldenia.core.services.player.PlayerErrorReporterService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.exoplayer.IExoPlayer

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

    // Called (off the main thread) when the RASH stream fails: reports the fallback and switches playback to OTT
    open suspend fun fallbackToOtt(streamId: String?, reason: String) {
        IExoPlayer.logWarning("fallbackOtt for $streamId - reason $reason")
        // A null streamId is reported as an empty string, and the report is sent before the player
        // switches.
        PlayerErrorReporterService.reportOttFallback(streamId ?: "", reason)
        // The caller stays suspended until switchToOtt has run on the main dispatcher, so an
        // override that calls super can treat the switch as done.
        withContext(Dispatchers.Main) {
            PlayerManager.switchToOtt(qualityLimit = QualityLimit.FALLBACK)
        }
    }
}
