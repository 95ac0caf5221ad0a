/*
 * Shows the start profile selection screen in Compose, driven by SelectStartProfileViewModel.
 * Deeplinks from the launching intent and from later intents are both passed to the view model.
 * The UI renders the collected state. The view model's navigation events are collected in effects
 * tied to the composition, and user actions are forwarded through StateCollector.
 */
package net.soldenia.androidtv.ui.splash.profile.select

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import ui.profileselect.NavigationEventLauncher
import ui.profileselect.ProfilesScreen
import ui.profileselect.SelectStartProfileViewModel
import ui.profileselect.StateCollector

@AndroidEntryPoint
class SelectStartProfileActivity : BaseActivity() {

    val viewModel: SelectStartProfileViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only intents that carry data are treated as deeplinks.
        intent.data?.let { viewModel.handleDeeplink(it) }

        setContent { Content() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to this existing instance get the same deeplink handling as the first
        // one.
        intent.data?.let { viewModel.handleDeeplink(it) }
    }

    @Composable
    fun Content() {
        // Each new value from the state flow recomposes the screen.
        val state by viewModel.uiStateFlow.collectAsState()

        handleEffects(viewModel.navigationEvents)
        // The view model's navigation events open the next screen or finish this one.
        LaunchedEffect(Unit) { NavigationEventLauncher(viewModel.navigationEvents, this@SelectStartProfileActivity).collectEvents() }

        ProfilesScreen(
            state = state,
            onAddProfile = { StateCollector(this, 0)(it) },
            onProfileSelected = { StateCollector(this, 0)(it) },
            onBack = { onBackPressedDispatcher.onBackPressed() },
            onToggle = { StateCollector(this, 1)(it) },
        )
    }

    @Composable
    fun handleEffects(
        stateFlow: Flow<Any>,
    ) {
        // Keyed on Unit, so collection starts once and stops when the composable leaves the
        // composition.
        LaunchedEffect(Unit) {
            stateFlow.collect {
                when (it) {
                }
            }
        }
    }
}
