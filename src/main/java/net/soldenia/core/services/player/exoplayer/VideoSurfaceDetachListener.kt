/*
 * When the target view detaches, this listener removes itself and takes the shared layout listener
 * off that view.
 */
package net.soldenia.core.services.player.exoplayer

import android.view.View

class VideoSurfaceDetachListener(
    private val targetView: View
) : View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(v: View) {
        targetView.removeOnAttachStateChangeListener(this)
        v.removeOnLayoutChangeListener(IExoPlayer.videoSurfaceLayoutChangeListener)
    }

    override fun onViewAttachedToWindow(v: View) = Unit
}
