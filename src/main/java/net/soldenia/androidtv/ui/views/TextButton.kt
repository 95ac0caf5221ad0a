/*
 * A borderless, bold, centred, title-sized text button that shows focus through opacity: 1 when
 * focused, 0.4 otherwise. init fixes the style and the starting opacity, and onFocusChanged fades
 * between the two values over 200 ms.
 */
package net.soldenia.androidtv.ui.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import net.soldenia.androidtv.store.R

class TextButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    private val focusedAlpha = 1f
    private val unfocusedAlpha = 0.4f

    init {
        background = null
        isAllCaps = false
        isFocusable = true
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_bold)
        // The size is read in pixels and set in pixels, so density scaling is not applied a second
        // time.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.font_big_title).toFloat()
        )
        textAlignment = View.TEXT_ALIGNMENT_CENTER

        // fade start value depend of initial focus state
        alpha = if (isInEditMode || this.isFocused) {
            // In the layout editor preview the button is drawn at full opacity.
            focusedAlpha
        } else {
            unfocusedAlpha
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (gainFocus) {
            // => focusing
            ObjectAnimator.ofFloat(this, ALPHA, unfocusedAlpha, focusedAlpha).apply {
                // Auto-cancel stops a still-running opposite fade on the same property, so quick
                // focus changes never leave two animators fighting; each fade still starts from
                // its fixed start value, not from the current alpha.
                setAutoCancel(true)
                duration = 200L
                start()
            }
        } else {
            // => unfocusing
            ObjectAnimator.ofFloat(this, ALPHA, focusedAlpha, unfocusedAlpha).apply {
                setAutoCancel(true)
                duration = 200L
                start()
            }
        }
    }
}
