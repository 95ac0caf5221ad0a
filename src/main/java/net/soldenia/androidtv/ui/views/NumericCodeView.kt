package net.soldenia.androidtv.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import net.soldenia.androidtv.R
import config.ContentFormatter
import app.tv.ui.DigitEditText
import app.tv.ui.DigitEditText.Companion.resetDigit
import app.tv.ui.DigitStyle

/**
 * A row of four digit inputs used to type a numeric code.
 */
class NumericCodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    private val digits = mutableListOf<DigitEditText>()

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        isFocusable = true

        repeat(4) {
            val digit = DigitEditText(this.context)

            // Digit pad style uses a fixed square size for each digit
            val size =
                if (ContentFormatter.digitStyle === DigitStyle.PILLS) digit.context.resources.getDimensionPixelSize(R.dimen.width_40dp)
                else LayoutParams.WRAP_CONTENT
            val marginHorizontal = digit.context.resources.getDimensionPixelSize(R.dimen.width_10dp)
            val params = LayoutParams(size, size)
            params.marginStart = marginHorizontal
            params.marginEnd = marginHorizontal

            digit.layoutParams = params
            addView(digit)

            // Set digit navigation
            val lastDigit = digits.lastOrNull()
            if (lastDigit != null) {
                lastDigit.nextFocus = digit
                digit.previousDigit = lastDigit
            }

            digits.add(digit)
        }
    }

    /**
     * Only clears every digit; unlike shakeAndDisable there is no animation and the digits stay
     * enabled.
     */
    fun shake() {
        for (digit in digits) {
            digit.clearDigit()
        }
    }

    /**
     * Leaves isEnabled as it is; only activate re-enables digits disabled by shakeAndDisable.
     */
    fun deactivate() {
        for (digit in digits) {
            digit.isActivated = false
        }
        isFocusable = false
    }

    fun activate() {
        for (digit in digits) {
            digit.isActivated = true
            digit.isEnabled = true
        }
        isFocusable = true
    }

    fun shakeAndDisable() {
        for (digit in digits) {
            digit.isEnabled = false
            // Horizontal offsets in pixels that swing either way and shrink, so the row settles
            // back at 0.
            ValueAnimator.ofFloat(0f, -20f, 20f, -20f, 20f, -10f, 10f, -5f, 5f, 0f).apply {
                addUpdateListener { digit.translationX = it.animatedValue as Float }
                duration = 600
                interpolator = DecelerateInterpolator()
                start()
            }
            // Clears after 600 ms, the same as the shake duration, so the digits empty only once
            // the motion ends.
            digit.postDelayed({ digit.clearDigit() }, 600)
        }
    }

    /**
     * The code is the digits' char codes joined in order, with no separator.
     */
    fun getCode(): String = digits.joinToString(separator = "") { it.getDigit() }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // Focus landing on the row itself is passed to the first digit so typing starts there.
            digits.firstOrNull()?.requestFocus()
        }
    }

    fun setNextFocus(nextFocus: View) {
        digits.lastOrNull()?.nextFocus = nextFocus
    }

    /**
     * Characters past the fourth are dropped. A shorter code leaves the later digits as they were.
     */
    fun setText(newCode: String) {
        var i = 0
        for (c in newCode) {
            digits.getOrNull(i++)?.let { digit ->
                digit.setText(c.toString())
                digit.maskDigit()
            }
        }
    }

    /** Clears every digit and re-enables the ones still activated, for a new entry. */
    fun reset() {
        for (digit in digits) {
            digit.resetDigit()
        }
    }

    /** Same as [reset], under the name other screens call. */
    fun clear() = reset()

    /** A wrong code: the row shakes, then its digits empty; entry stays off until [reset]. */
    fun showError() = shakeAndDisable()

    /** Blocks entry while attempts are locked out: the digits are disabled until [reset]. */
    fun lock() {
        for (digit in digits) {
            digit.isEnabled = false
        }
    }

    /** Same as [lock], under the names other screens call. */
    fun start() = lock()

    fun block() = lock()

    fun disable() = lock()
}
