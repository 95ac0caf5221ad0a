package app.util2

import androidx.compose.ui.input.key.Key

/** The remote keys that the player screen handles, each with the other remote buttons that do the same. */
object KeyCodes {
    val nextKey = Key.MediaFastForward
    val nextAltKey = Key.MediaNext
    val previousKey = Key.MediaRewind
    val previousAltKey = Key.MediaPrevious
    val resumeKey = Key.MediaPlay
    val resumeAltKey = Key.ButtonStart
    /** The confirm buttons, which open the link shown over the picture. */
    val linkKey = Key.DirectionCenter
    val linkAltKey = Key.Enter
    val linkThirdKey = Key.NumPadEnter
    val playPauseKey = Key.MediaPlayPause
    val dismissKey = Key.Back
    val playCommandKey = Key.MediaPause

    fun matches(key: Key, expected: Key): Boolean = key == expected
}
