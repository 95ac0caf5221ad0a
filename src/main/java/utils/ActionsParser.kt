package utils

import android.content.Context
import app.accessibility.AccessibilityUtils

/** The EPG's accessibility check: with a screen reader on, its lines and menu hide the grid behind them. */
object ActionsParser {
    @JvmStatic
    fun isSupported(context: Context): Boolean = AccessibilityUtils.isScreenReaderOn(context)
}
