/*
 * Shows the tunneling toggle in Compose once TunnelingSettingsViewModel holds a Success value, and
 * closes on the view model's save events. onCreate launches toggleSave. The screen's callbacks
 * either write a new value into the view model state with canSave set, or launch
 * collectSaveUnsubscribe. ServerContent finishes the activity on any event collected from
 * saveEvents.
 */
package net.soldenia.androidtv.ui.settings.television

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewModelScope
import app.flow.EventFlow
import app.ui.base.BaseActivity
import app.ui.model.UiResultState.Success
import app.ui.subscription.collectSaveUnsubscribe
import app.ui.subscription.toggleSave
import app.ui.model.UiResultState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import settings.TunnelingSettingsViewModel

@AndroidEntryPoint
class TunnelingSettingsActivity : BaseActivity() {
    internal val viewModel: TunnelingSettingsViewModel by viewModels()

    @Composable
    fun TunnelingContent(
        tunnelingState: UiResultState<Boolean>
    ) {
        // The setting is only shown once its current value is known
        if (tunnelingState is Success) {
            TunnelingSettingsScreen(
                null,
                tunnelingState.data,
                { enabled: Boolean -> viewModel.state.value = Success(enabled); viewModel.canSave = true },
                // Back stores a changed value; the view model's saved event then closes the screen.
                { viewModel.viewModelScope.launch { viewModel.collectSaveUnsubscribe() } }
            )
        }
    }

    @Composable
    fun ServerContent(
        events: EventFlow
    ) {
        // The effect is keyed on Unit, so the collection starts once and keeps running for as long
        // as ServerContent stays in the composition.
        LaunchedEffect(Unit) {
            events.collect { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            viewModelScope.launch { toggleSave() }
        }

        setContent {
            val state by viewModel.state.collectAsState()
            TunnelingContent(
                tunnelingState = state
            )
            ServerContent(
                events = viewModel.saveEvents
            )
        }
    }
}
