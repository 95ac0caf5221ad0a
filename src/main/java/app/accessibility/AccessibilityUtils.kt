package app.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityManager

object AccessibilityUtils {

    /** Whether a screen reader is running: accessibility is on with touch exploration (spoken feedback). */
    @JvmStatic
    fun isScreenReaderOn(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager? ?: return false
        return manager.isEnabled && manager.isTouchExplorationEnabled
    }
}
