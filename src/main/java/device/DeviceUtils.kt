package device

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** Device checks of the settings screens. */
object DeviceUtils {
    /**
     * Whether moving focus must be done and announced explicitly: no file names the devices, so
     * this is the case where an accessibility service (a screen reader) is running.
     */
    fun requiresFocusHandling(context: Context): Boolean =
        (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager)?.isEnabled == true
}
