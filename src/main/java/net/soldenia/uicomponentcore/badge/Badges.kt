/*
 * Lays out one Badge per text in a row or column, putting a spacing gap between neighbours.
 * setBadges throws away the old children and builds new ones each time. setTextSize only stores a
 * size, which is applied to badges created by the next setBadges call. Because of this, the size
 * must be set before the badges for it to take effect.
 */
package net.soldenia.uicomponentcore.badge

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import net.soldenia.uicomponentcore.R as OC

/**
 * Simple badge group with theming support
 */
class Badges @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val badgeSpacing = context.resources.getDimensionPixelSize(OC.dimen.og_spacing_l)
    /**
     * Null means new badges keep the text size from Badge's own text style.
     */
    private var badgeTextSize: Int? = null

    init {
        if (isInEditMode) {
            setBadges(listOf("Lorem", "Ipsum", "Dolor", "Sit", "Amet"))
        }
    }

    fun setBadges(badges: List<CharSequence>) {
        // Every call rebuilds from scratch, so an empty list leaves the group with no children.
        removeAllViews()
        badges.forEachIndexed { index, badgeText ->
            Badge(context).apply {
                text = badgeText
                badgeTextSize?.let { setTextSize(it) }
            }.also { badge ->
                val lp = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
                // Spacing goes only between badges, on the side facing the previous one. For
                // example, three horizontal badges get start margins of 0, badgeSpacing and
                // badgeSpacing. The first badge keeps default zero margins.
                if (orientation == HORIZONTAL && index > 0) {
                    lp.apply {
                        marginStart = badgeSpacing
                        topMargin = 0
                        marginEnd = 0
                        bottomMargin = 0
                    }
                } else if (orientation == VERTICAL && index > 0) {
                    lp.apply {
                        marginStart = 0
                        topMargin = badgeSpacing
                        marginEnd = 0
                        bottomMargin = 0
                    }
                }
                addView(badge, lp)
            }
        }
    }

    /**
     * Existing badges are not resized. Like Badge.setTextSize, this takes a dimension resource id.
     */
    fun setTextSize(size: Int) {
        this.badgeTextSize = size
    }
}
