/*
 * Attaches the shared video-surface layout listener once a view is attached, then stops listening.
 */
package net.soldenia.core.services.player

import android.view.View

/*
 * Helper of IExoPlayer
 */

class OnAttachLayoutListener(private val target: View) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first makes this fire only once.
        target.removeOnAttachStateChangeListener(this)
        view.addOnLayoutChangeListener(IExoPlayer.videoSurfaceLayoutChangeListener)
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
