/*
 * Fragment that renders SubscriptionRoute in a ComposeView and passes it the fragment itself. It
 * overrides no getEventKey and does not implement NavigationHost. Its composition is disposed when
 * the fragment's view lifecycle is destroyed.
 */
package app.subscription

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.base.AnalyticsFragment

internal class SubscriptionFragment : AnalyticsFragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent { SubscriptionRoute(fragment = this@SubscriptionFragment) }
    }
  }
}
