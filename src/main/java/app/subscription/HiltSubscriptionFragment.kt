/*
 * Hilt-injected fragment that shows the subscriptions list as Compose content and reports
 * Subscriptions as its analytics event key.
 */
package app.subscription

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.analytics.events.EventKey
import app.analytics.events.Subscriptions
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class HiltSubscriptionFragment : AnalyticsFragment(), NavigationHost {

  /**
   * The viewModels() delegate scopes this to the fragment, so the same instance survives
   * configuration changes and is handed to SubscriptionsRoute on each recreated view.
   */
  private val viewModel: SubscriptionsViewModel by viewModels()

  private val event = Subscriptions

  override fun getEventKey(): EventKey {
    return event
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // The composition is disposed when the fragment's view lifecycle is destroyed, not when the
      // ComposeView detaches.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent { SubscriptionsRoute(viewModel = viewModel) }
    }
  }
}
