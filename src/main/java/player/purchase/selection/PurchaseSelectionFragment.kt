/*
 * Hosts the purchase selection screen as a Compose view, together with its view model and
 * analytics event key.
 */
package player.purchase.selection

import androidx.compose.ui.platform.ViewCompositionStrategy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.analytics.events.EventKey
import app.analytics.events.PurchaseSelectionEventKey
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost

class PurchaseSelectionFragment : AnalyticsFragment(), NavigationHost {
  private val eventKey: PurchaseSelectionEventKey = PurchaseSelectionEventKey

  /**
   * The view model belongs to this fragment but is built by the activity's default factory.
   */
  val viewModel: PlayerPurchaseSelectionViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

  override fun getEventKey(): EventKey {
    return this.eventKey
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val ctx = requireContext()
    val composeView = ComposeView(ctx)
    // The composition is disposed when the view's lifecycle ends, which suits a fragment whose
    // view is torn down while it waits on the back stack.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent {
        PurchaseSelectionScreen(this, composeView)
    }
    return composeView
  }
}
