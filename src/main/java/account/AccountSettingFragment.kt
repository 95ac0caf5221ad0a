/*
 * Serves the account settings screen as a Compose view, so the fragment builds no layout and only
 * hosts AccountSettingContent.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ui.base.AnalyticsFragment

class AccountSettingFragment : AnalyticsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Keeps the composition until the fragment's view lifecycle is destroyed, not just until
        // the view is detached.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AccountSettingContent()
        }
    }
}
