/*
 * Loads the subscription offers for a provider and reports the result through two flows. The first
 * time stateFlow is collected, it reads the VOD item and provider id from saved state and resolves
 * the provider. It then fetches the offers on the IO dispatcher and maps them into UI state. It
 * emits either QrCodeReady or an Error that carries a string resource. An already-subscribed
 * response takes a separate path: the rights token is refreshed, then a one-off
 * AlreadySubscribedError is sent on uiState.
 */
package app.callbacks2

import net.soldenia.androidtv.R
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import actions.ActionsParser
import app.ui.model.Idle
import app.ui.model.StrResource
import app.ui.model.UiResultState
import app.vod.VodItem2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.SVodOffer
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.VodProviderService
import kotlin.time.Duration.Companion.seconds

@HiltViewModel
class SvodOffersViewModel
    @Inject
    constructor(
        private val subscriptionRepository: SubscriptionRepository,
        private val vodProviderService: VodProviderService,
        @JvmField internal val tokenService: TokenService,
        private val ioDispatcher: CoroutineDispatcher,
        private val savedStateHandle: SavedStateHandle,
    ) : ViewModel() {
        // Carries one-off already-subscribed events apart from the screen state. It has no replay,
        // so a collector that subscribes later does not get earlier events.
        private val mutableUiState = MutableSharedFlow<AlreadySubscribedError>()
        val uiState: SharedFlow<AlreadySubscribedError> = mutableUiState

        // Starts as Idle and runs the load only while collected. The load keeps running for 5
        // seconds after the last collector leaves. If it stopped, the next collector runs the
        // whole load again.
        val stateFlow =
            flow<UiResultState<SvodOffersUiState>> {
                loadOffers()
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5.seconds),
                Idle,
            )

        // Emits at most one result per run. Every failure path logs, emits its result (or nothing)
        // and returns early, so later steps never see missing arguments or a missing provider.
        private suspend fun FlowCollector<UiResultState<SvodOffersUiState>>.loadOffers() {
            val argumentsPair =
                ActionsParser.pairOrNull(
                    savedStateHandle.get<VodItem2>(VOD_ITEM_KEY),
                    savedStateHandle.get<String>(PROVIDER_ID_KEY),
                )
            // A null pair ends the load with the generic API error message.
            if (argumentsPair == null) {
                Log.e(
                    TAG,
                    "Missing vodItem or providerId in intent arguments",
                )
                emit(
                    UiResultState.Error(
                        message =
                            StrResource(
                                resId = R.string.api_error_message,
                            ),
                    ),
                )
                return
            }
            val (vodItem, providerId) = argumentsPair
            // An unknown provider id also ends the load with the generic API error message.
            val provider: Provider? = vodProviderService.getVodProviderById(providerId)
            if (provider == null) {
                Log.e(
                    TAG,
                    "Could not find provider with id: $providerId",
                )
                emit(
                    UiResultState.Error(
                        message =
                            StrResource(
                                resId = R.string.api_error_message,
                            ),
                    ),
                )
                return
            }
            try {
                // Offers with a null id are dropped. Missing text fields become "", a missing
                // price becomes 0 and a missing focus flag becomes false. For example, offers with
                // ids "a" and null give one OfferUiState for "a".
                fetchSvodOffers(providerId).mapNotNull { offer ->
                    offer.id?.let {
                        OfferUiState(
                            it,
                            offer.description ?: "",
                            offer.detail ?: "",
                            offer.duration ?: "",
                            offer.displayPrice ?: "",
                            offer.price ?: 0,
                            offer.focused ?: false,
                        )
                    }
                }
            } catch (apiException: ApiException) {
                // Only the code "already_subscribed" is handled apart from other errors. Every
                // other ApiException gets the generic error message.
                if (apiException.code == "already_subscribed") {
                    Log.w(
                        TAG,
                        "User already subscribed",
                    )
                    try {
                        // The rights token is refreshed on the IO dispatcher before the event is
                        // sent, so whoever handles the event sees the refreshed rights.
                        withContext(ioDispatcher) {
                            tokenService.rightsToken.refresh(false)
                        }
                        // After this event, nothing is emitted to stateFlow, so it keeps its last
                        // value, which is Idle on a first load.
                        mutableUiState.emit(
                            AlreadySubscribedError(
                                vodItem = vodItem,
                                provider = provider,
                            ),
                        )
                    } catch (apiException: ApiException) {
                        // If the refresh fails, no event is sent and the screen gets the generic
                        // error instead.
                        Log.e(
                            TAG,
                            "Failed to refresh rights token",
                            apiException,
                        )
                        emit(
                            UiResultState.Error(
                                message =
                                    StrResource(
                                        resId = R.string.api_error_message,
                                    ),
                            ),
                        )
                        return
                    }
                } else {
                    Log.e(
                        TAG,
                        "An error occurred while trying to get provider offers",
                        apiException,
                    )
                    emit(
                        UiResultState.Error(
                            message =
                                StrResource(
                                    resId = R.string.api_error_message,
                                ),
                        ),
                    )
                }
                // Every catch path exits here, so also runs only with a successfully mapped list.
                return
            }.also { offersUiState ->
                if (offersUiState.isEmpty()) {
                    Log.w(
                        TAG,
                        "No offers available for this provider (providerId = $providerId)",
                    )
                    // An empty list, including one where every offer lacked an id, shows the
                    // dedicated no-offers message, not the generic error.
                    emit(
                        UiResultState.Error(
                            message =
                                StrResource(
                                    resId = R.string.svod_no_offers_available,
                                ),
                        ),
                    )
                    return
                }
                // The success state carries the provider name (or "" when null), the provider, and
                // a fresh ArrayList copy of the mapped offers.
                emit(
                    UiResultState.QrCodeReady(
                        data =
                            SvodOffersUiState(
                                provider.name ?: "",
                                provider,
                                ArrayList(offersUiState),
                            ),
                    ),
                )
            }
        }

        // Keeps the repository call off the collector's dispatcher. An ApiException thrown here
        // reaches the caller's catch block.
        private suspend fun fetchSvodOffers(providerId: String): List<SVodOffer> =
            withContext(ioDispatcher) {
                subscriptionRepository.getSvodOffers(providerId)
            }

        companion object {
            private const val TAG = "SVodOffersViewModel"
            /**
             * Saved-state keys under which the VOD item and provider id are read. They must match
             * the keys the arguments were stored under.
             */
            private const val VOD_ITEM_KEY = "VOD_ITEM_KEY"
            private const val PROVIDER_ID_KEY = "PROVIDER_ID_KEY"
        }
    }
