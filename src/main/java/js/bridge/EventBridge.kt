package js.bridge

import android.util.Log
import android.webkit.JavascriptInterface
import app.player.web.PlayerWebView
import app.webview.serializers.AudioTrack
import app.webview.serializers.ConsoleLog
import app.webview.serializers.Error
import app.webview.serializers.PositionInfo
import app.webview.serializers.Representation
import app.webview.serializers.SeekEvent
import app.webview.serializers.TextTrack
import app.webview.serializers.VideoTrack
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import logging.Logger
import values.ListVariant

class EventBridge(
    private val decoder: ListVariant,
    private val playerState: PlayerWebView,
) {
    /**
     * Runs on the WebView's bridge thread, not the main thread. The event name selects both the
     * serializer for the JSON message and the state that receives it.
     */
    @JavascriptInterface
    fun sendEvent(event: String, message: String) {
        // State-like events replace the latest value. One-shot events (seeked, consoleLog, error)
        // use trySend, which never suspends this thread; its failed result on a closed channel is
        // ignored.
        when (event) {
            "playerStarted" -> {
                val started = decoder.decode(message, Boolean.serializer())
                // A constant lambda in update just replaces the value. StateFlow skips equal
                // values, so repeats don't notify collectors.
                playerState.playerStartedState.update { started }
            }
            "playerStateChange" -> {
                val state = decoder.decode(message, String.serializer())
                playerState.stateFlow.update { state }
            }
            "availableAudioTracksChange" -> {
                val tracks = decoder.decode(message, ListSerializer(AudioTrack.serializer()))
                playerState.audioTracksState.update { tracks }
            }
            "availableTextTracksChange" -> {
                val tracks = decoder.decode(message, ListSerializer(TextTrack.serializer()))
                playerState.textTracksState.update { tracks }
            }
            "availableVideoTracksChange" -> {
                val tracks = decoder.decode(message, ListSerializer(VideoTrack.serializer()))
                playerState.videoTracksState.update { tracks }
            }
            "videoRepresentationChange" -> {
                val representation = decoder.decode(message, Representation.serializer())
                playerState.videoRepresentationState.update { representation }
            }
            "audioTrackChange" -> {
                // Nullable because the page can report no selected track, which clears the
                // selection.
                val track = decoder.decode(message, AudioTrack.serializer().nullable)
                playerState.selectedAudioTrackState.update { track }
            }
            "textTrackChange" -> {
                val track = decoder.decode(message, TextTrack.serializer().nullable)
                playerState.selectedTextTrackState.update { track }
            }
            "positionUpdate" -> {
                val positionInfo = decoder.decode(message, PositionInfo.serializer())
                playerState.positionInfoState.update { positionInfo }
            }
            "seeked" -> playerState.seekEventFlow.trySend(decoder.decode(message, SeekEvent.serializer()))
            "consoleLog" -> playerState.consoleLogFlow.trySend(decoder.decode(message, ConsoleLog.serializer()))
            "error" -> playerState.errorFlow.trySend(decoder.decode(message, Error.serializer()))
            else -> synchronized(Logger.lock) {
                // Unknown events are only logged, while holding Logger.lock shared with other
                // logging code.
                Log.w("EventBridge", "unhandled event: $event", null)
            }
        }
    }
}
