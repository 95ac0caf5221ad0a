package app.compat

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * Screen-reader focus of a list row's parts (API 28 and up): the screen reader stops on the title and on the grid
 * without making them focusable for the D-pad.
 */
@RequiresApi(Build.VERSION_CODES.P)
object ScreenReaderFocus {

    @JvmStatic
    fun applyToText(view: View) {
        view.isScreenReaderFocusable = true
    }

    @JvmStatic
    fun applyToGrid(view: View) {
        view.isScreenReaderFocusable = true
    }
}
