/*
 * A vertical value picker driven by remote keys. D-pad up adds step and D-pad down subtracts it,
 * clamped to minValue and maxValue. The label is then redrawn through format and the listener is
 * told the new value. Key down brightens the arrow icon for that direction and key up dims it back
 * to 0.6 alpha. Disabling hides both icons, removes focusability and shows 0.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import kotlin.math.max
import kotlin.math.min
import net.soldenia.androidtv.R
import net.soldenia.androidtv.databinding.TimeSelectorBinding
import by.kirich1409.viewbindingdelegate.viewBinding

class TimeSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {
    private val binding: TimeSelectorBinding by viewBinding(TimeSelectorBinding::bind)

    private var value: Int = 0

    var minValue: Int = 0
    var maxValue: Int = Int.MAX_VALUE
    /**
     * Stays 0 until set, so the arrow keys change nothing before a caller assigns it.
     */
    var step: Int = 0

    var format: String? = null

    var listener: Function3<Int, Boolean, Boolean, Unit>? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.time_selector, this, true)

        orientation = VERTICAL
        isFocusable = true
    }

    private fun updateText() {
        // format is a String.format pattern: for example "%02d" turns 5 into "05". Without a
        // pattern the plain number is shown.
        binding.label.text = format?.format(value) ?: value.toString()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // True only if value was already at maxValue before this press. For example, with
                // max 10 and step 5, going from 5 to 10 reports false, and the next press stays at
                // 10 and reports true.
                val reachedMax = value == maxValue
                value = min(value + step, maxValue)
                updateText()
                listener?.invoke(value, false, reachedMax)
                binding.secondIcon.alpha = 1f
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                val reachedMin = value == minValue
                value = max(value - step, minValue)
                updateText()
                listener?.invoke(value, reachedMin, false)
                binding.firstIcon.alpha = 1f
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> binding.secondIcon.alpha = .6f
            KeyEvent.KEYCODE_DPAD_DOWN -> binding.firstIcon.alpha = .6f
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isFocusable = enabled

        binding.secondIcon.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        binding.firstIcon.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        if (!enabled) {
            value = 0
            updateText()
        }
    }

    fun setValue(newValue: Int) {
        value = newValue
        updateText()
    }
}
