package net.soldenia.uicomponenttv.ui.interoperability

import android.content.res.TypedArray

/**
 * Dimension attribute [index] in dp (sp for a text size at font scale 1), or [defaultValue] when
 * the attribute is not set.
 */
fun TypedArray.getDimensionDp(index: Int, defaultValue: Float): Float =
    if (hasValue(index)) getDimension(index, 0f) / resources.displayMetrics.density else defaultValue
