/*
 * A Button that, on devices where DeviceUtils.requiresFocusHandling is true, moves focus itself
 * when focus leaves it downward instead of only returning the next view; other directions and
 * devices keep the default search.
 */
package net.soldenia.androidtv.ui.settings.profiles

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import device.DeviceUtils

@SuppressLint("AppCompatCustomView")
class ProfileBackButton(context: Context, attrs: AttributeSet?) : Button(context, attrs, 0) {

    override fun focusSearch(direction: Int): View? {
        // on these devices the next view below is focused explicitly
        if (DeviceUtils.requiresFocusHandling(context) && direction == View.FOCUS_DOWN) {
            // The view found below is focused and announced to accessibility here and still
            // returned; if nothing is found, null comes back and focus stays put.
            val next = super.focusSearch(direction)
            return next?.apply {
                requestFocus()
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
        return super.focusSearch(direction)
    }
}
