/*
 * Hosts a recording settings screen drawn entirely in Compose. On creation it starts loading the
 * ongoing nPVR usage through the PortalUseCase view model. For analytics it reports
 * OngoingNpvrUsage as the screen key.
 */
package net.soldenia.androidtv.ui.settings.recording

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.events.EventKey
import app.analytics.events.OngoingNpvrUsage
import app.tasks2.PortalUseCase
import app.ui.base.BaseActivity
import app.ui.base.NavigationHost
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RecordingSettingsActivity : BaseActivity(), NavigationHost {

    private val screen = OngoingNpvrUsage

    val viewModel by viewModels<PortalUseCase>()

    override fun getEventKey(): EventKey = screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All screen is composable
        setContent { RecordingSettingsContent() }

        // Loads the ongoing nPVR usage on the view model's own dispatcher
        with(viewModel) {
            // This is tied to viewModelScope, so the load outlives a recreation of the activity,
            // but each onCreate launches it again.
            viewModelScope.launch(dispatcher) { getOngoingNPVRUsage() }
        }
    }
}
