/*
 * Shows the track selection screen as a Compose view inside a screen fragment. It reports under
 * the Tracks analytics key and consumes vertical D-pad presses.
 */
package player.tracks

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.analytics.events.AnalyticsEvents
import app.ui.base.NavigationHost
import app.ui.base.ScreenFragment
import screen.KeyHandleResult

class TracksFragment : ScreenFragment(), NavigationHost {

    override fun getEventKey() = AnalyticsEvents.Tracks

    // Vertical D-pad keys are swallowed by this screen
    override fun getTab(keyCode: Int) = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_UP,
        KeyEvent.KEYCODE_DPAD_DOWN -> KeyHandleResult.CONSUMED
        else -> KeyHandleResult.NOTHANDLED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code; no layout is inflated.
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
            setContent { TracksScreen() }
        }
    }
}
