/*
 * Receives player events from the web page's JavaScript and routes them into PlayerWebView.
 * sendEvent picks a serializer by event name and decodes the JSON message. For ongoing state it
 * replaces the value in a state flow; for one-shot events it sends the value on a channel. Unknown
 * names are only logged, and decode failures propagate out of sendEvent as exceptions.
 */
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
import kotlinx.serialization.json.Json
import logging.Logger2 as Logger

class EventBridge(
    private val decoder: Json,
    private val playerState: PlayerWebView,
) {
    /**
     * The WebView calls this from JavaScript on a background thread rather than the main thread.
     * It writes only to flows and channels, never to views.
     */
    @JavascriptInterface
    fun sendEvent(event: String, message: String) {
        // State-like events replace the latest value. One-shot events (seeked, consoleLog, error)
        // use trySend, which never suspends this thread; its failed result on a closed channel is
        // ignored.
        when (event) {
            "playerStarted" -> {
                // Messages are JSON text, so a boolean arrives as true or false, and a string
                // state below must arrive with its surrounding quotes.
                val started = decoder.decodeFromString(Boolean.serializer(), message)
                // A state flow skips updates equal to its current value, so repeated identical
                // events do not re-notify collectors.
                playerState.playerStartedState.update { started }
            }
            "playerStateChange" -> {
                val state = decoder.decodeFromString(String.serializer(), message)
                playerState.stateFlow.update { state }
            }
            "availableAudioTracksChange" -> {
                val tracks = decoder.decodeFromString(ListSerializer(AudioTrack.serializer()), message)
                playerState.audioTracksState.update { tracks }
            }
            "availableTextTracksChange" -> {
                val tracks = decoder.decodeFromString(ListSerializer(TextTrack.serializer()), message)
                playerState.textTracksState.update { tracks }
            }
            "availableVideoTracksChange" -> {
                val tracks = decoder.decodeFromString(ListSerializer(VideoTrack.serializer()), message)
                playerState.videoTracksState.update { tracks }
            }
            "videoRepresentationChange" -> {
                val representation = decoder.decodeFromString(Representation.serializer(), message)
                playerState.videoRepresentationState.update { representation }
            }
            "audioTrackChange" -> {
                // The nullable serializer means a message of null clears the selected track
                // instead of failing.
                val track = decoder.decodeFromString(AudioTrack.serializer().nullable, message)
                playerState.selectedAudioTrackState.update { track }
            }
            "textTrackChange" -> {
                val track = decoder.decodeFromString(TextTrack.serializer().nullable, message)
                playerState.selectedTextTrackState.update { track }
            }
            "positionUpdate" -> {
                val positionInfo = decoder.decodeFromString(PositionInfo.serializer(), message)
                // Only the latest position is kept, so collectors slower than the updates miss
                // intermediate positions.
                playerState.positionInfoState.update { positionInfo }
            }
            "seeked" -> playerState.seekEventFlow.trySend(decoder.decodeFromString(SeekEvent.serializer(), message))
            "consoleLog" -> playerState.consoleLogFlow.trySend(decoder.decodeFromString(ConsoleLog.serializer(), message))
            "error" -> playerState.errorFlow.trySend(decoder.decodeFromString(Error.serializer(), message))
            else -> synchronized(Logger.lock) {
                // Logged while holding the shared logger lock.
                Log.w("EventBridge", "unhandled event: $event", null)
            }
        }
    }
}
