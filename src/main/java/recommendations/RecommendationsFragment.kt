/*
 * The fragment's view is a ComposeView that shows only a titled text inside the app theme.
 */
package recommendations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import app.ui.base.AnalyticsFragment
import net.soldenia.androidtv.R
import composeui.AppTheme

/**
 * The recommendations settings screen (the settings menu's SETTINGS_RECOMMENDATIONS). No file gives
 * its options, so it shows its title.
 */
class RecommendationsFragment : AnalyticsFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The title is resolved from resources at composition time, so it follows the current
            // locale.
            AppTheme({}) { Text(stringResource(R.string.setting_recommendation_title)) }
        }
    }
}
