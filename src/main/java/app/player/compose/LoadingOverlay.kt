/*
 * Shows the player's overlay from the playback state and the debug setting. A change of playback
 * state can trigger the stop callback, and the BUFFERING state shows the spinner. The debug text
 * is built only when the setting is on, and is rebuilt only when one of its keys changes.
 */
package app.player.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.player7.ControllerEvent
import media.PlaybackState
import media.VideoSizeInfo
/**
 * The overlay of a [app.player2.PlayerView]:
 * a loading indicator while the player buffers, the player's debug text (refreshed on each event)
 * when the debug setting is on; [onStopPlayer] runs when the player stops.
 */
@Composable
fun LoadingOverlay(
    playbackState: PlaybackState,
    playerEvent: ControllerEvent?,
    videoSizeInfo: VideoSizeInfo?,
    isEnabledPlayerDebug: Boolean,
    onStopPlayer: () -> Unit,
    debugTextCallback: () -> String,
) {
    // The effect is keyed on playbackState, so it restarts only when the state changes;
    // onStopPlayer runs once for each change into STOPPED, not on every recomposition.
    LaunchedEffect(playbackState) {
        if (playbackState == PlaybackState.STOPPED) onStopPlayer()
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (playbackState == PlaybackState.BUFFERING) {
            CircularProgressIndicator(modifier = Modifier.size(56.dp), color = Color.White)
        }
    }
    // This box is emitted after the spinner box, so the text is drawn above it, at the default
    // top-start position.
    if (isEnabledPlayerDebug) {
        // The callback is called again only when the event, the state or the size changes;
        // playerEvent is a key only to force that re-read. A 1920x1080 size appends "\n1920x1080",
        // and a null size appends nothing.
        val debugText = remember(playerEvent, playbackState, videoSizeInfo) {
            debugTextCallback() + videoSizeInfo?.let { "\n${it.width}x${it.height}" }.orEmpty()
        }
        Box(modifier = Modifier.fillMaxSize().padding(4.dp)) {
            Text(text = debugText, color = Color.White)
        }
    }
}
