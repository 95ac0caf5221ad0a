/*
 * Shows the profile-creation screen as a Compose UI inside a fragment that reports
 * CreateProfileAnalyticsScreen as its analytics key and acts as a NavigationHost, passing itself
 * to CreateProfileScreen.
 */
package createprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.analytics.events.CreateProfileAnalyticsScreen
import app.ui.base.AnalyticsFragment
import app.ui.base.NavigationHost
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import androidx.compose.ui.platform.ViewCompositionStrategy

class CreateProfileFragment : AnalyticsFragment(), NavigationHost {

    override fun getEventKey() = CreateProfileAnalyticsScreen

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal to the fragment's view lifecycle, so the composition is released when the
        // view is destroyed even while the fragment stays on the back stack.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            CreateProfileScreen(this@CreateProfileFragment)
        }
    }

}
