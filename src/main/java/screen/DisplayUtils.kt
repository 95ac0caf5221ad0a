package screen

import android.app.Activity
import android.graphics.Point
import android.view.Display

object DisplayUtils {
    /** The display's current mode and its real size in pixels. */
    fun getModeAndRealSize(activity: Activity, display: Display): Pair<Display.Mode?, Point> {
        val size = Point()
        display.getRealSize(size)
        return Pair(display.mode, size)
    }
}
