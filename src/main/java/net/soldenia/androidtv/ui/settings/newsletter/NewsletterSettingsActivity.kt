/*
 * Shows newsletter preferences driven by the view model's ViewState. onCreate launches
 * getNewsletterOptions in the view model's scope and renders viewModelState. Success draws
 * NewsletterSettingsScreen with the data and wires the view model's toggle updaters in as
 * callbacks. An error is shown and the activity finishes, while loading draws nothing. Feedback
 * collects an event stream and shows each event as an error.
 */
package net.soldenia.androidtv.ui.settings.newsletter

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import feedback.FeedbackEvents
import kotlinx.coroutines.launch
import newsletterscreen.NewsletterSettingsScreen
import newslettersettings.NewsletterSettingsData
import settings.newsletter.NewsletterSettingsViewModel
import utils.showError
import viewstate.ViewState
import viewstate.ViewStateError
import viewstate.ViewStateLoading
import viewstate.ViewStateSuccess

@AndroidEntryPoint
class NewsletterSettingsActivity : BaseActivity() {

    /**
     * Created lazily on first access, scoped to this activity and kept across configuration
     * changes.
     */
    val viewModel by viewModels<NewsletterSettingsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Until this updates viewModelState, Content receives whatever state the view model starts
        // with.
        viewModel.viewModelScope.launch { viewModel.getNewsletterOptions() }
        setContent {
            Content(viewModel.viewModelState.collectAsState().value)
        }
    }

    @Composable
    fun Content(state: ViewState<NewsletterSettingsData>) {
        when (state) {
            is ViewStateSuccess -> NewsletterSettingsScreen(
                modifier = null,
                viewModelState = state.data,
                updateOqeeNewsletterToggleState = viewModel::updateOqeeNewsletterToggleState,
                updatePartnersNewsletterToggleState = viewModel::updatePartnersNewsletterToggleState,
                navigateBack = { finish() }
            )
            is ViewStateError -> {
                // Runs as part of composition rather than in an effect, so each recomposition with
                // this error state repeats it.
                showError(this@NewsletterSettingsActivity, state.error)
                finish()
            }
            is ViewStateLoading -> Unit
        }
    }

    @Composable
    fun Feedback(events: FeedbackEvents) = LaunchedEffect(Unit) {
        events.collect { showError(this@NewsletterSettingsActivity, it) }
    }
}
