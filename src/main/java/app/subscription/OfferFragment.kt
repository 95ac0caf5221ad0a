/*
 * Offer-details screen that hosts OfferRoute in a ComposeView and reports SubscriptionsDetails as
 * its analytics event key.
 */
package app.subscription

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.events.EventKey
import app.analytics.events.SubscriptionsDetails
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost

internal class OfferFragment : AnalyticsFragment(), NavigationHost {

  private val event = SubscriptionsDetails

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      // OfferRoute receives the fragment itself rather than a view model. Its composition is
      // disposed together with the fragment's view lifecycle.
      setContent { OfferRoute(fragment = this@OfferFragment) }}}

  override fun getEventKey(): EventKey {
    return event
  }
}
