/*
 * Shows a channel information panel over the player and hides it with a half-second fade.
 * hideRunnable runs the delayed hide on a main-thread handler. hideImmediately cancels any pending
 * run of it and fades at once. fadeOut both starts the fade and empties the panel's texts, badge
 * and progress ring.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.PlayerChannelInformationBinding
import app.tv.ui.HideAfterAnimationListener

class PlayerChannelInformation(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    val binding = PlayerChannelInformationBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Uses the main looper, so hideRunnable runs fadeOut on the UI thread.
     */
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    @JvmField val hideRunnable = Runnable { fadeOut() }
    @JvmField internal var fadeAnimation: AlphaAnimation? = null

    init {
        background = context.getDrawable(R.drawable.player_channel_information_background)
    }

    fun hideImmediately() {
        if (visibility != View.VISIBLE) return
        // Drops a queued delayed hide so it cannot start the fade over again while this one runs.
        handler.removeCallbacks(hideRunnable)
        fadeOut()
    }

    /** The controls take the screen: the channel information gives way at once. */
    fun hideChannelInfoOrHideControlView() = hideImmediately()

    fun fadeOut() {
        // This guard makes repeated calls do nothing once the panel is no longer visible.
        if (visibility != View.VISIBLE) return

        fadeAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 500
            setAnimationListener(HideAfterAnimationListener(this@PlayerChannelInformation))
            startAnimation(this)
        }

        // The contents are cleared right away, while the 500 ms fade is still running on the panel
        // itself.
        binding.progressRing.apply {
            visibility = View.GONE
            reset()
        }
        binding.description.apply {
            text = null
            visibility = View.GONE
        }
        binding.label.apply {
            text = null
            visibility = View.GONE
        }
        binding.subtitle.apply {
            text = null
            visibility = View.GONE
        }
        binding.badge.visibility = View.GONE
    }
}
