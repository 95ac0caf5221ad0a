/*
 * A single-digit input field driven by remote keys, in one of two styles taken from
 * ContentFormatter.digitStyle. In PILLS style, left and right presses are returned as unhandled,
 * and every other key goes to the normal EditText handling. In SPINS style, up and down cycle the
 * digit through 0..9, and right moves focus to nextFocus. Each up or down press shows an
 * incrementing or decrementing drawable state until the key is released. On release the state
 * returns to idle, and refresh is posted after the style's delay; refresh replaces the shown text
 * with "*".
 */
package app.tv.ui

import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.ui.callbacks.TextChangeWatcher
import config.ContentFormatter
import net.soldenia.androidtv.R

class DigitEditText(context: Context) : AppCompatEditText(context, null, 0) {

    companion object {

        private val DIGIT_RANGE = 0..9

        private val INCREMENTING_STATE_SET = intArrayOf(R.attr.state_incrementing)
        private val DECREMENTING_STATE_SET = intArrayOf(R.attr.state_decrementing)

        /**
         * Sets the value and its text together through setCurrentDigitValue.
         */
        fun DigitEditText.applyDigitValue(value: Int?) {
            setCurrentDigitValue(value)
        }

        /**
         * The field is activated in init, so this re-enables it before clearing both the value and
         * the text.
         */
        fun DigitEditText.resetDigit() {
            if (isActivated) isEnabled = true
            setCurrentDigitValue(null)
        }
    }

    var nextFocus: View? = null
    var previousDigit: DigitEditText? = null

    /**
     * Null means no digit. It is shown as empty text, so the "-" hint appears.
     */
    internal var digitValue: Int? = null
    internal val style = ContentFormatter.digitStyle
    /**
     * Read by onCreateDrawableState. It changes only through setCurrentState, so the drawable
     * state is refreshed only on a real change.
     */
    private var currentState: BadgeParts? = BadgeParts.IDLE

    init {
        gravity = Gravity.CENTER
        hint = "-"
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        isActivated = true

        val backgroundDrawable = context.getDrawable(
            when (style) {
                DigitStyle.PILLS -> R.drawable.bg_digit_pills
                DigitStyle.SPINS -> R.drawable.bg_digit_spins
            }
        )

        background = backgroundDrawable
        setTextAppearance(R.style.TextAppearance_Oqee_Title_Large_Regular)

        addTextChangedListener(TextChangeWatcher(this, 1))
    }

    /**
     * Keeps digitValue and the displayed text in step, with null giving empty text.
     */
    private fun setCurrentDigitValue(value: Int?) {
        this.digitValue = value
        setText(digitValue?.toString() ?: "")
    }

    fun clearDigit() {
        setCurrentDigitValue(null)
    }

    fun maskDigit() {
        // Only a one-character text that isn't already "*" is masked. An empty field stays empty,
        // and repeated calls don't set the text again.
        if (length() == 1 && text.toString() != "*") {
            setText("*")
        }
    }

    /**
     * One shared instance lets onKeyUp remove a pending refresh before posting it again.
     */
    internal val repeatRunnable: Runnable = Runnable { refresh() }

    /** Runs [DigitStyle.delayMillis] after the last digit or turn: the digit is then masked. */
    fun refresh() = maskDigit()

    private fun setCurrentState(state: BadgeParts) {
        if (currentState != state) {
            currentState = state
            refreshDrawableState()
        }
    }

    fun getDigit(): String {
        return digitValue?.toString() ?: ""
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the merged incrementing or decrementing state. IDLE and
        // null add nothing.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        when (currentState) {
            BadgeParts.INCREMENTING -> View.mergeDrawableStates(drawableState, INCREMENTING_STATE_SET)
            BadgeParts.DECREMENTING -> View.mergeDrawableStates(drawableState, DECREMENTING_STATE_SET)
            else -> {}
        }
        return drawableState
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (style) {
            DigitStyle.PILLS -> {
                when (keyCode) {
                    // Both arrows are returned as unhandled, without going through the EditText's
                    // own key handling.
                    KeyEvent.KEYCODE_DPAD_LEFT,
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        return false
                    }
                }
            }
            DigitStyle.SPINS -> {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> return false
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right is consumed only when a nextFocus view is set. Otherwise it is
                        // returned as unhandled.
                        nextFocus?.let {
                            it.requestFocus()
                            return true
                        }
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Adding one and wrapping: 9 becomes 10, which wraps to 0. An empty field
                        // starts at 0.
                        val newValue = (digitValue?.let { previousDigit -> previousDigit + 1 } ?: DIGIT_RANGE.first)
                            .let { nextDigit ->
                                if (nextDigit > DIGIT_RANGE.last) DIGIT_RANGE.first else nextDigit
                            }
                        setCurrentDigitValue(newValue)
                        setCurrentState(BadgeParts.INCREMENTING)
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Subtracting one and wrapping: 0 becomes -1, which wraps to 9. An empty
                        // field also starts at 0 here, because the null case yields 0, which is
                        // not below the range.
                        val newValue = (digitValue?.let { previousDigit -> previousDigit - 1 } ?: DIGIT_RANGE.first)
                            .let { nextDigit ->
                                if (nextDigit < DIGIT_RANGE.first) DIGIT_RANGE.last else nextDigit
                            }
                        setCurrentDigitValue(newValue)
                        setCurrentState(BadgeParts.DECREMENTING)
                        return true
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The centre key's release is consumed in both styles.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true
        }
        when (style) {
            DigitStyle.PILLS -> {}
            DigitStyle.SPINS -> {
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    setCurrentState(BadgeParts.IDLE)

                    // Removing the pending refresh first means each new up or down release pushes
                    // the masking back, so only the last release's delay counts.
                    removeCallbacks(repeatRunnable)
                    postDelayed(repeatRunnable, style.delayMillis)
                    return true
                }
            }
        }
        return super.onKeyUp(keyCode, event)
    }
}
