/*
 * Plays a list of media items one after another by advancing a remembered index: an image waits
 * out its display duration in a coroutine, a video drives its own player until it ends or fails,
 * and both then bump the index. Once the index runs past the end, the completion callback fires
 * once for that list. Each video's player is built, listened to and released inside the composable
 * that shows it.
 */
package app.badge

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui.model.FlagHolder
import app.ui.model.Image
import app.ui.model.Video
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay

/**
 * Shows the pre-content playlist one media after the other, full size: an [Image] for its display
 * duration, a [Video] until it ends or fails. After the last one (at once for an empty list),
 * [onComplete] runs.
 */
@Composable
fun PlaylistPreview(medias: List<FlagHolder>, onComplete: () -> Unit) {
    // Keyed by medias, so a new list starts again at its first item.
    var index by remember(medias) { mutableIntStateOf(0) }
    // Read through an updated state so that the completion effect, keyed only by medias, calls the
    // newest callback.
    val complete by rememberUpdatedState(onComplete)
    val next: () -> Unit = { index++ }
    when (val media = medias.getOrNull(index)) {
        is Image -> {
            AsyncImage(model = media.url, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // Keyed by index as well, so the same image twice in a row still gets its own wait.
            LaunchedEffect(media, index) {
                delay(media.displayDuration)
                next()
            }
        }
        is Video -> key(index) { PreviewVideo(media.url, next) }
        // Runs once per list; an empty list completes at once, since index 0 already yields null.
        null -> LaunchedEffect(medias) { complete() }
    }
}

/** Plays [url] once in a player view; [onEnded] runs when it has ended or failed. */
@Composable
private fun PreviewVideo(url: String, onEnded: () -> Unit) {
    val context = LocalContext.current
    // Lets the listener, registered once per player, call the latest callback.
    val ended by rememberUpdatedState(onEnded)
    val player = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            playWhenReady = true
            prepare()
        }
    }
    // Keyed by player: leaving the composition removes the listener and releases the player.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) ended()
            }

            // An error counts as an end, so a failing video does not stop the playlist.
            override fun onPlayerError(error: PlaybackException) = ended()
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    AndroidView(
        factory = { PlayerView(it).apply { useController = false; this.player = player } },
        update = { it.player = player },
        modifier = Modifier.fillMaxSize(),
    )
}
