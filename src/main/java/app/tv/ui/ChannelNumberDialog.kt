/*
 * Shows a small, undimmed overlay in the top-start corner while the user types a channel number on
 * the remote's digit keys. Keys reach it through onKeyDown or directly through handleKeyCode. Each
 * digit is added to enteredDigits, shown, and restarts a one-second timer on hideHandler. When the
 * timer fires, the dialog dismisses, passes the digits to onChannelSelected and clears them for
 * the next entry.
 */
package app.tv.ui

import analytics.Analytics
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.DialogChannelBinding

class ChannelNumberDialog(
    activity: Activity,
    private val onChannelSelected: (channelText: String) -> Unit
) : Dialog(activity) {
    /**
     * Holds the digits typed so far, at most four, and is reset only after a number has been sent.
     */
    private var enteredDigits = ""
    private val hideHandler = Handler(Looper.getMainLooper())
    private var channelNumberView: AppCompatTextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val binding = DialogChannelBinding.inflate(LayoutInflater.from(context))
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(
            context.resources.getDimensionPixelOffset(R.dimen.input_padding_horizontal),
            context.resources.getDimensionPixelOffset(R.dimen.input_margin_top),
            context.resources.getDimensionPixelOffset(R.dimen.input_padding_horizontal),
            context.resources.getDimensionPixelOffset(R.dimen.input_margin_top)
        )
        setContentView(binding.root, params)

        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setDimAmount(0f) // no dim overlay
            it.attributes.gravity = Gravity.TOP or Gravity.START
            // Also clears the dim flag, so the picture behind stays fully visible.
            it.attributes.flags =
                it.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        }

        // channelNumberView is null until this runs, so a first digit added before show() built
        // the view appears only through the next line.
        channelNumberView = binding.channelText
        binding.channelText.text = enteredDigits
    }

    override fun onDetachedFromWindow() {
        // Drops a pending send, so a number still waiting when the window goes away never reaches
        // onChannelSelected.
        hideHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (handleKeyCode(keyCode)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Public so the owner can feed key codes while the dialog is hidden; the first digit then
     * shows it. Returns true when the key is consumed.
     */
    fun handleKeyCode(keyCode: Int): Boolean {
        // Any non-digit key is consumed only while digits are pending, so it does nothing
        // mid-entry; with nothing typed, it falls through to super.
        return when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                // A fifth digit is ignored but still consumed. For example, typing 1, 2, 3, 4, 5
                // quickly sends "1234".
                if (enteredDigits.length < 4) {
                    // KEYCODE_0 is the only code in the range left over, so the else branch stands
                    // for 0.
                    enteredDigits += when (keyCode) {
                        KeyEvent.KEYCODE_1 -> "1"
                        KeyEvent.KEYCODE_2 -> "2"
                        KeyEvent.KEYCODE_3 -> "3"
                        KeyEvent.KEYCODE_4 -> "4"
                        KeyEvent.KEYCODE_5 -> "5"
                        KeyEvent.KEYCODE_6 -> "6"
                        KeyEvent.KEYCODE_7 -> "7"
                        KeyEvent.KEYCODE_8 -> "8"
                        KeyEvent.KEYCODE_9 -> "9"
                        else -> "0"
                    }
                    channelNumberView?.text = enteredDigits

                    // Each digit restarts the one-second wait, so the number is sent one second
                    // after the last key. For example, typing 1, 2, 3 quickly sends "123"; the
                    // dialog then hides and the next number starts afresh.
                    hideHandler.removeCallbacksAndMessages(null)
                    hideHandler.postDelayed(
                        { dismiss(); onChannelSelected(enteredDigits); enteredDigits = "" },
                        1000L
                    )
                    // Only show if hidden
                    if (!isShowing) show()
                }
                // Runs for every digit key, even one dropped by the four-digit cap.
                val analytics = Analytics.firebaseAnalytics()
                analytics.setUserProperty("oqee_use_numeric_keys", "true")
                true
            }
            else -> enteredDigits.isNotEmpty()
        }
    }
}
