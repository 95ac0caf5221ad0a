package player.tracks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.ui.compose.ComposeLambda

/**
 * The player's audio and subtitle panel: the TrackViewModel's lists, drawn by kind 1 of ComposeLambda.
 */
@Composable
fun TracksScreen() {
    ComposeLambda(1).invoke(currentComposer, 0)
}
