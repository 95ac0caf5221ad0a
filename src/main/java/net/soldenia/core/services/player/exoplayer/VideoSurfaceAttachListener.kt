/*
 * Waits for the target view to attach, then tracks its layout changes and applies its current size
 * as the video size constraint.
 */
package net.soldenia.core.services.player.exoplayer

import android.view.View

class VideoSurfaceAttachListener(
    private val targetView: View
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        // It is used only once.
        targetView.removeOnAttachStateChangeListener(this)
        v.addOnLayoutChangeListener(IExoPlayer.videoSurfaceLayoutChangeListener)
        // A zero width or height is skipped.
        if (v.width != 0 && v.height != 0) {
            IExoPlayer.playerQualityHelper?.updateVideoSizeConstraint(v.width, v.height)
        }
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
