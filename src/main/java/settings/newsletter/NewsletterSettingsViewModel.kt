/*
 * Holds the newsletter settings screen state and saves the user's choices. LoadNewsletterState
 * fills newsletterSubscription, newsletterPartners and _uiState, which is why they are public.
 * updateNewsletters reads the checked flags from a Success state and compares them with the last
 * saved states. It then posts the new pair through userRepository and mirrors the accepted values
 * into shared preferences. A failure replaces the screen state with an Error, while no-change and
 * saved outcomes are sent as one-shot events on events.
 */
package settings.newsletter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.model.Error
import app.ui.model.Idle
import app.ui.model.StrResource
import app.ui.model.UiResultState
import event.SingleEvent as ConsumableEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.R
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Newsletter
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.SharedPrefService

class NewsletterSettingsViewModel(
    val ioDispatcher: CoroutineDispatcher,
    private val sharedPrefService: SharedPrefService,
    val userRepository: UserRepository,
) : ViewModel() {
    /**
     * These are the last states known from the server, set by the load and after each accepted
     * save; null counts as not enabled in the comparisons.
     */
    var newsletterSubscription: NewsletterState? = null
    var newsletterPartners: NewsletterState? = null

    val _uiState: MutableStateFlow<UiResultState<*>> = MutableStateFlow(Idle)
    val uiStateFlow: StateFlow<UiResultState<*>> = _uiState

    /**
     * With no replay, an event emitted while nobody collects events is not kept.
     */
    private val eventChannel = MutableSharedFlow<ConsumableEvent<UiEvent>>()
    val events: SharedFlow<ConsumableEvent<UiEvent>> = eventChannel.asSharedFlow()

    /**
     * Met à jour les informations d'abonnements aux newsletters de l'utilisateur.
     */
    fun updateNewsletters() {
        // Only a loaded Success state carries the checked flags, so in Idle or Error nothing is
        // saved.
        val newsletters =
            (_uiState.value as? UiResultState.Success<NewslettersUiState>)
                ?.data
                ?: return
        viewModelScope.launch {
            val newsNewslettersActivated = newsletters.newsNewslettersButtonChecked
            val partnersNewslettersActivated = newsletters.partnersNewslettersButtonChecked

            // Les abonnements ont-ils changé ?
            val newsletterChanged =
                newsNewslettersActivated !=
                    (newsletterSubscription == NewsletterState.ENABLED) ||
                    partnersNewslettersActivated != (newsletterPartners == NewsletterState.ENABLED)

            if (!newsletterChanged) {
                // Rien à faire
                eventChannel.emit(ConsumableEvent(NoChanges))
                return@launch
            }

            // Switching either newsletter from ENABLED to off picks the unsubscribed message, even
            // if the other is switched on. For example, news stored ENABLED and partners DISABLED,
            // with news unchecked and partners checked, gives newsletters_unsubscribed.
            val successMessage =
                StrResource(when {
                    (!newsNewslettersActivated && newsletterSubscription == NewsletterState.ENABLED) ||
                        (!partnersNewslettersActivated && newsletterPartners == NewsletterState.ENABLED) -> R.string.newsletters_unsubscribed
                    else -> R.string.newsletters_subscribed
                })

            // Both states are always sent, including the one that did not change.
            val newStateNews =
                if (newsNewslettersActivated) {
                    NewsletterState.ENABLED
                } else {
                    NewsletterState.DISABLED
                }
            val newStatePartners =
                if (partnersNewslettersActivated) {
                    NewsletterState.ENABLED
                } else {
                    NewsletterState.DISABLED
                }
            val success =
                withContext(ioDispatcher) {
                    // Succès seulement si les deux abonnements ont été enregistrés
                    var subscriptionSaved = false
                    var success = false

                    // A null response skips both blocks and leaves the cached states untouched, so
                    // a retry still sees the change.
                    val newsletterResponse = userRepository.postNewsletter(newStateNews, newStatePartners)
                    newsletterResponse?.newsletterSubscription?.let {
                        sharedPrefService.writeNewsletter(Newsletter(it))
                        newsletterSubscription = newStateNews
                        subscriptionSaved = true
                    }
                    newsletterResponse?.newsletterPartners?.let {
                        sharedPrefService.writePartnersNewsletter(Newsletter(it))
                        newsletterPartners = newStatePartners
                        // This is true only if the subscription was also returned. If the
                        // subscription is null but partners is present, partners is still written
                        // and cached, yet the save reports failure.
                        success = subscriptionSaved
                    }

                    success
                }

            if (!success) {
                // Replacing the Success state makes later updateNewsletters calls return at once
                // until the state is loaded again.
                _uiState.update { Error(StrResource(R.string.error_save)) }
                return@launch
            }

            // The message was chosen before saving, from the states held before this call.
            eventChannel.emit(ConsumableEvent(OnSaved(successMessage)))
        }
    }
}
