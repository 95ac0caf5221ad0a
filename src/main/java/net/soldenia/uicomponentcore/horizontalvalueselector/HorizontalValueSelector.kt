/*
 * A horizontal row with decrement and increment buttons around a text label. The selector stores
 * no number of its own. Each button press, whether by touch or D-pad, sends -1 or +1 to
 * valueListener. The listener's owner must then work out the new value and assign text, which the
 * setter copies into the label.
 */
package net.soldenia.uicomponentcore.horizontalvalueselector

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import net.soldenia.uicomponentcore.databinding.ViewHorizontalValueSelectorBinding

@SuppressLint("ClickableViewAccessibility")
class HorizontalValueSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * The initial "" goes to the backing field without running the setter, so the label keeps its
     * inflated text until the first assignment.
     */
    var text: CharSequence = ""
        set(value) {
            field = value
            binding.valueText.text = value
        }

    /**
     * Receives -1 or +1 for each press. While it is null, presses are ignored.
     */
    var valueListener: ((Int) -> Unit)? = null

    val binding: ViewHorizontalValueSelectorBinding

    init {
        this.orientation = HORIZONTAL

        // Inflating with this as the parent attaches the layout's views directly to this row,
        // which is set horizontal just above.
        binding = ViewHorizontalValueSelectorBinding.inflate(LayoutInflater.from(context), this)

        // D-pad presses on a button change the value like a click would
        binding.decrementButton.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.action == KeyEvent.ACTION_DOWN) {
                // Only key-down is consumed, so holding the key and its auto-repeat give one step
                // per repeat. Consuming DPAD_LEFT here also stops it from moving focus away from
                // this button.
                valueListener?.invoke(-1)
                true
            } else {
                // Other keys and key-up events return false, which leaves them to default
                // handling.
                false
            }
        }
        binding.incrementButton.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.action == KeyEvent.ACTION_DOWN) {
                valueListener?.invoke(1)
                true
            } else {
                false
            }
        }

        // A touch click sends the same step as the matching D-pad key.
        binding.decrementButton.setOnClickListener { valueListener?.invoke(-1) }
        binding.incrementButton.setOnClickListener { valueListener?.invoke(1) }
    }
}
