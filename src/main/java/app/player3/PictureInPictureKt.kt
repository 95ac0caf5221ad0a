/*
 * Mirrors the hosting activity's picture-in-picture mode into PlayerPipManager.state from Compose,
 * with a PlaybackInfoConsumer listener writing mode changes into a remembered flag. Does nothing
 * outside a ComponentActivity.
 */
@file:JvmName("PictureInPictureKt")

package app.player3

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import net.soldenia.core.services.player.v2.PlayerPipManager

@Composable
fun PictureInPictureEffect(playerPipManager: PlayerPipManager) {
    (LocalContext.current as? ComponentActivity)?.let { activity ->
        val inPipMode = remember { mutableStateOf(activity.isInPictureInPictureMode) }
        // Keyed on the flag, so each mode change disposes this effect and drops its listener, then
        // registers a new listener and pushes the new state.
        DisposableEffect(key1 = inPipMode.value) {
            val listener = PlaybackInfoConsumer(inPipMode)
            activity.addOnPictureInPictureModeChangedListener(listener)
            // The manager takes the current mode before any change arrives.
            playerPipManager.state =
                if (inPipMode.value) PlayerPipManager.State.Active else PlayerPipManager.State.Inactive
            onDispose {
                activity.removeOnPictureInPictureModeChangedListener(listener)
            }
        }
    }
}
