/*
 * A horizontal row of three text views, filled from one UiCallToAction in the order prefix, button
 * text, suffix.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.content.UiCallToAction

/** A call to action in one line: its static prefix, the button text, then the optional suffix. */
class CallToActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val prefix = AppCompatTextView(context)
    private val button = AppCompatTextView(context)
    private val suffix = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        addView(prefix)
        addView(button)
        addView(suffix)
    }

    /**
     * A null call to action empties all three texts and hides the suffix; the prefix and button
     * stay visible but blank.
     */
    fun setCallToAction(callToAction: UiCallToAction?) {
        prefix.text = callToAction?.prefix
        button.text = callToAction?.button
        suffix.text = callToAction?.suffix
        // GONE rather than INVISIBLE, so a missing suffix takes no room in the row.
        suffix.visibility = if (callToAction?.suffix == null) View.GONE else View.VISIBLE
    }
}
