package net.soldenia.androidtv.ui.settings.newsletter

import androidx.lifecycle.viewModelScope
import app.ui.model.Error
import app.ui.model.UiResultState
import java.util.WeakHashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import newslettersettings.NewsletterSettingsData
import settings.newsletter.LoadNewsletterState
import settings.newsletter.NewsletterSettingsViewModel
import settings.newsletter.NewslettersUiState
import viewstate.ViewState
import viewstate.ViewStateError
import viewstate.ViewStateLoading
import viewstate.ViewStateSuccess

/**
 * The newsletter view model as its settings screen uses it: the loaded subscriptions become the
 * screen's state, and each switch the user turns is saved at once (updateNewsletters).
 */

/** Loads the subscriptions from the account. */
suspend fun NewsletterSettingsViewModel.getNewsletterOptions() {
    coroutineScope { LoadNewsletterState(this@getNewsletterOptions)(this) }
}

private val screenStates = WeakHashMap<NewsletterSettingsViewModel, StateFlow<ViewState<NewsletterSettingsData>>>()

/** The screen's state, one flow per view model: loading, the subscriptions, or the error. */
val NewsletterSettingsViewModel.viewModelState: StateFlow<ViewState<NewsletterSettingsData>>
    get() = synchronized(screenStates) {
        screenStates.getOrPut(this) {
            uiStateFlow.map { it.toViewState() }.stateIn(viewModelScope, SharingStarted.Eagerly, uiStateFlow.value.toViewState())
        }
    }

fun NewsletterSettingsViewModel.updateOqeeNewsletterToggleState(checked: Boolean) =
    updateChoice { it.copy(newsNewslettersButtonChecked = checked) }

fun NewsletterSettingsViewModel.updatePartnersNewsletterToggleState(checked: Boolean) =
    updateChoice { it.copy(partnersNewslettersButtonChecked = checked) }

/** Sets the user's choice in the loaded state and saves it; nothing happens before the state is loaded. */
private fun NewsletterSettingsViewModel.updateChoice(change: (NewslettersUiState) -> NewslettersUiState) {
    _uiState.update { state ->
        val loaded = (state as? UiResultState.Success<*>)?.data as? NewslettersUiState ?: return
        UiResultState.Success(change(loaded))
    }
    updateNewsletters()
}

private fun UiResultState<*>.toViewState(): ViewState<NewsletterSettingsData> =
    when (this) {
        is UiResultState.Success<*> ->
            (data as? NewslettersUiState)?.let {
                ViewStateSuccess(
                    NewsletterSettingsData(
                        it.newsNewslettersButtonChecked,
                        it.shouldEnableNewsNewslettersButton,
                        it.partnersNewslettersButtonChecked,
                    )
                )
            } ?: ViewStateLoading
        is Error -> ViewStateError(message)
        else -> ViewStateLoading
    }
