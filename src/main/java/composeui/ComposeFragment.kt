/*
 * Shows Compose UI inside a fragment: onCreateView returns a ComposeView that renders AppTheme
 * with a theme-toggle callback that does nothing.
 */
package composeui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.base.AnalyticsFragment

class ComposeFragment : AnalyticsFragment() {

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val appComposeExtensionsContext = requireContext()
        return ComposeView(appComposeExtensionsContext).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so each new
            // fragment view builds a fresh one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(toggleTheme = {})
            }
        }

    }

}
