package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import net.soldenia.androidtv.R

/** Told when the player controls are shown ([View.VISIBLE]) or hidden ([View.GONE]). */
fun interface ControlsVisibilityListener {
    fun onVisibilityChange(visibility: Int)
}

/**
 * Base of the player controls, in the manner of media3's legacy player control view: it inflates
 * the controls layout into itself, shows them for [setShowTimeoutMs] milliseconds, then hides
 * them (a short fade, or at once with [hideImmediately]) and tells its [visibilityListeners].
 */
open class GuideView(
    context: Context,
    attrs: AttributeSet?,
    playbackAttrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    val visibilityListeners = mutableListOf<ControlsVisibilityListener>()
    private var showTimeoutMs = 5000
    private var hiding = false
    private val hideAction = Runnable { hide() }

    /** True while the controls show; once they fade out, a key goes to the screen again. */
    val isVisibleOrAboutToGoBack: Boolean
        get() = visibility == View.VISIBLE && !hiding

    init {
        LayoutInflater.from(context).inflate(R.layout.exo_player_control_view, this)
        visibility = View.GONE
    }

    fun setShowTimeoutMs(timeoutMs: Int) {
        showTimeoutMs = timeoutMs
    }

    /** Shows the controls (again) and restarts the hide timeout. */
    open fun show() {
        animate().cancel()
        hiding = false
        alpha = 1f
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            visibilityListeners.forEach { it.onVisibilityChange(View.VISIBLE) }
        }
        removeCallbacks(hideAction)
        if (showTimeoutMs > 0) postDelayed(hideAction, showTimeoutMs.toLong())
    }

    /** Fades the controls out. */
    open fun hide() {
        removeCallbacks(hideAction)
        if (visibility != View.VISIBLE || hiding) return
        hiding = true
        animate().alpha(0f).setDuration(250L).withEndAction { hideImmediately() }.start()
    }

    /** Hides the controls at once. */
    fun hideImmediately() {
        removeCallbacks(hideAction)
        animate().cancel()
        hiding = false
        alpha = 1f
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            visibilityListeners.forEach { it.onVisibilityChange(View.GONE) }
        }
    }

    /** Empties the position and duration labels until the next channel's times are known. */
    fun clearTimeLabels() {
        findViewById<TextView>(R.id.exo_position)?.text = ""
        findViewById<TextView>(R.id.exo_duration)?.text = ""
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(hideAction)
        super.onDetachedFromWindow()
    }
}
