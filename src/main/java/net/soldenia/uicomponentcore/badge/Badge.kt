/*
 * A text view that draws its own rounded outline in the same colors as its text. The constructor
 * applies a fixed text style and padding, reads the corner radius and stroke width once, and
 * builds the first background. After that, every text color change rebuilds the background so the
 * border keeps following the text's color state list.
 */
package net.soldenia.uicomponentcore.badge

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import net.soldenia.uicomponentcore.R as OC

/**
 * Simple badge with theming support
 */
@SuppressLint("SetTextI18n")
class Badge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Both values are read in init before the first updateBackground call, and every later rebuild
     * reuses them.
     */
    private val cornerRadius: Float
    private val strokeWidth: Int

    init {
        setTextAppearance(OC.style.ogBodyXsRegularStyle)
        resources.getDimensionPixelSize(OC.dimen.og_spacing_s).also {
            // Start and end padding share one spacing dimension, while top and bottom each use a
            // different one.
            setPaddingRelative(it, resources.getDimensionPixelSize(OC.dimen.og_spacing_xxs), it, resources.getDimensionPixelSize(OC.dimen.og_spacing_xs))
        }
        cornerRadius = resources.getDimension(OC.dimen.og_sizing_1)
        strokeWidth = resources.getDimensionPixelSize(OC.dimen.og_sizing_2)
        updateBackground()
        // In the layout preview only, null or empty text shows placeholder text, since
        // text?.isEmpty() != false is true for both null and "".
        if (isInEditMode && text?.isEmpty() != false) text = "Lorem ipsum"
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        updateBackground()
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        updateBackground()
    }

    /**
     * A new GradientDrawable replaces the background on each call, with no fill set. Its stroke
     * takes the full textColors state list, so the border changes with the same view states as the
     * text.
     */
    private fun updateBackground() {
        background = GradientDrawable().apply {
            this.cornerRadius = this@Badge.cornerRadius
            setStroke(this@Badge.strokeWidth, this@Badge.textColors)
        }
    }

    /**
     * size is a dimension resource id, not a pixel count. It is resolved to pixels and applied in
     * COMPLEX_UNIT_PX, so any density scaling comes from the resource.
     */
    fun setTextSize(size: Int) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size))
    }
}
