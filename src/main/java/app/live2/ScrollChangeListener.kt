package app.live2

import android.view.View
import net.soldenia.androidtv.ui.main.home.live.LiveLineView

/**
 * Rescales the items of a [LiveLineView] whenever its horizontal scroll changes.
 */
class ScrollChangeListener(private val line: LiveLineView) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        LiveLineView.updateItemScales(line, scrollX)
    }
}
