/*
 * Waits 250 ms, then relaunches the activity with its own intent if it is still in
 * picture-in-picture mode.
 */
package app.dispatch3

import kotlinx.coroutines.delay
import net.soldenia.androidtv.ui.player.PlayerActivity2
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun PlayerActivity2.pipExitRestart() {
    delay(250.milliseconds)
    if (isInPictureInPictureMode) startActivity(intent)
}
