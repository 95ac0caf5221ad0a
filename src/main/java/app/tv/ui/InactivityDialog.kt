/*
 * A dialog placed at the bottom end of the screen, with a transparent background and no dimming.
 * Each time it is shown, it starts a DialogCountdownTimer and a 60-second linear animator running
 * from 100 to 0, whose updates go to AnimationUpdateListener. Any key press except centre, and any
 * key release, dismisses the dialog and calls onDismiss. Both timers are cancelled and cleared on
 * dismiss, on detach and before each show, so at most one pair runs at a time.
 */
package app.tv.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import app.epg.AnimationUpdateListener
import androidx.constraintlayout.widget.ConstraintLayout
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.DialogInactivityBinding

class InactivityDialog(
    activity: Activity,
    val onTimeout: () -> Unit,
    val onDismiss: () -> Unit
) : Dialog(
    activity
) {

    var countDownTimer: DialogCountdownTimer? = null
    var animator: ValueAnimator? = null

    val binding = DialogInactivityBinding.inflate(LayoutInflater.from(context))

    /**
     * Each step checks for null first, so the repeated calls from dismiss, detach and show do
     * nothing once the timers are cleared.
     */
    fun cancelTimers() {
        countDownTimer?.cancel()
        countDownTimer = null
        animator?.cancel()
        animator = null
    }

    override fun dismiss() {
        super.dismiss()
        cancelTimers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(
            binding.root,
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(
                    context.resources.getDimensionPixelOffset(R.dimen.inactivity_dialog_m),
                    context.resources.getDimensionPixelOffset(R.dimen.inactivity_dialog_m_top),
                    context.resources.getDimensionPixelOffset(R.dimen.inactivity_dialog_m),
                    context.resources.getDimensionPixelOffset(R.dimen.inactivity_dialog_m_top),
                )
            }
        )
        setCancelable(true)
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)
            attributes.gravity = Gravity.BOTTOM or Gravity.END
            // Clears only the dim-behind flag and keeps every other flag. Together with
            // setDimAmount(0f), this leaves the content behind the dialog undimmed.
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND
                .inv()
        }
        binding.progressBar.apply {
            setColor(Color.WHITE)
            setBackgroundCircleColor(Color.TRANSPARENT)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimers()
    }

    /**
     * A centre press is consumed without dismissing the dialog, and its release still dismisses it
     * in onKeyUp. Every key press is consumed here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            dismiss()
            onDismiss()
        }
        return true
    }

    /**
     * Every key release dismisses the dialog, including the centre key's.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        dismiss()
        onDismiss()
        return true
    }

    override fun show() {
        super.show()
        // Cancelling first means a repeated show doesn't leave an earlier timer or animator
        // running.
        cancelTimers()
        countDownTimer = DialogCountdownTimer(this@InactivityDialog).apply { start() }
        // The animated value falls from 100 to 0 over 60000 ms.
        animator = ValueAnimator.ofFloat(
            100f,
            0f
        ).apply {
            duration = 60000L
            interpolator = LinearInterpolator()
            addUpdateListener(
                AnimationUpdateListener(this@InactivityDialog, 1)
            )
            start()
        }
    }
}
