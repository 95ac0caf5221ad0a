/*
 * Hosts the subscription-offers screen in a fragment. The view is a ComposeView that renders
 * SvodOffersScreen with this fragment and the view itself.
 */
package app.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.base.AnalyticsFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SvodOffersFragment : AnalyticsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SvodOffersScreen(this@SvodOffersFragment, this)
            }
        }
}
