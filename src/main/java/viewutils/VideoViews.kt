package viewutils

import android.view.View

/**
 * Readies a player's video view once its host has added it: the screen stays on while the view
 * is shown, as a live or playback screen plays with no touch or key for long stretches. The
 * hosts that show a preview or an onboarding clip don't call it.
 */
fun prepareVideoView(view: View) {
    view.keepScreenOn = true
}
