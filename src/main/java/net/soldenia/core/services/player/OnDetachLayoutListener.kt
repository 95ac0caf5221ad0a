/*
 * Counterpart of OnAttachLayoutListener: on detach it removes the shared layout listener and
 * unregisters itself.
 */
package net.soldenia.core.services.player

import android.view.View

class OnDetachLayoutListener(private val target: View) :
    View.OnAttachStateChangeListener {
    override fun onViewDetachedFromWindow(view: View) {
        target.removeOnAttachStateChangeListener(this)
        view.removeOnLayoutChangeListener(IExoPlayer.videoSurfaceLayoutChangeListener)
    }

    override fun onViewAttachedToWindow(view: View) = Unit
}
