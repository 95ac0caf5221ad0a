package net.soldenia.core.ui.views

import android.content.Context
import android.util.TypedValue

/** The time bar's sizes, given in dp, in pixels of this screen. */
internal object DpConverter {
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
