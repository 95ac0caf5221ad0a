/*
 * Turns the repository's SVOD services or TV channel offers into rows for the subscriptions
 * screen, each with a details text and an unsubscribe action, plus one button per row.
 * servicesState is fed by collectSubscriptionState, which is handed this view model. The two load
 * functions fetch on ioDispatcher and emit one Success state into the collector they are given.
 * Pressing a button pushes its row into selectedSubscription.
 */
package app.subscription

import android.icu.text.SimpleDateFormat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.badge.ButtonSpecs
import app.badge2.FixedMediumSize
import app.date.isInFuture
import app.ui.model.Idle
import app.ui.model.UiResultState
import app.ui.model.StrResource
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.subscription.CanUnsubscribe
import app.ui.subscription.Confirmed
import app.ui.subscription.Dismissed
import app.ui.subscription.SubscriptionItem
import app.ui.subscription.SvodSubscriptionItem
import app.ui.subscription.TvSubscriptionItem
import app.ui.subscription.BindChannelCoroutine as UnsubscribeAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import net.soldenia.androidtv.R
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferState

/**
 * ioDispatcher runs every repository call in the two load functions.
 */
class SubscriptionsViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val subscriptionRepository: SubscriptionRepository,
    internal val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts as Idle. The upstream runs when the first collector arrives and is cancelled 5 s
     * after the last one leaves, while the last state is kept with no expiry. A screen that
     * returns within 5 s reuses the running flow; a later one restarts the load.
     */
    val servicesState: StateFlow<UiState> = flow<UiState> { collectSubscriptionState(this@SubscriptionsViewModel) }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(
            5.toDuration(DurationUnit.SECONDS).inWholeMilliseconds,
            Duration.INFINITE.inWholeMilliseconds,
        ),
        initialValue = Idle,
    )

    /**
     * Emits exactly one Success, even when the repository returns null or no services: both give
     * an empty row list and no buttons. An exception from the repository propagates out of
     * withContext and nothing is emitted.
     */
    internal suspend fun loadSvodSubscriptions(collector: FlowCollector<UiState>) {
        val result = withContext(ioDispatcher) { subscriptionRepository.getSvodSubscriptions() }
        // Each services entry destructures into the id stored on the row and the service data.
        val items = result?.services?.map { (pid, sub) ->
            val unsubAction: UnsubscribeAction = when {
                // A pending unsubscription wins over canUnsubscribe, so a service being cancelled
                // shows Dismissed even if it could still be cancelled. An SVOD cancel is always
                // requested with now = false.
                sub.unsubscribePending -> Dismissed
                sub.canUnsubscribe -> CanUnsubscribe(now = false, endOfSubscription = true)
                else -> Confirmed
            }
            // A creation date of 0 or below counts as missing and leaves the row with no details
            // text.
            val creationDate = sub.creationDate?.takeIf { it > 0L }
            val details = if (creationDate != null) {
                val expirationDate = sub.expirationDate
                val durationDisplay = sub.durationDisplay
                // The long format needs both a duration label and a positive expiration date. It
                // fills in the lowercased label, then the creation day and its "HHhmm" time (like
                // 14h05), then the same for expiration.
                if (durationDisplay != null && expirationDate != null && expirationDate > 0L) {
                    StrResource(
                        R.string.subscription_service_duration_date_format2,
                        *arrayOf(
                            durationDisplay.lowercase(),
                            formatDay(creationDate),
                            SimpleDateFormat("HH'h'mm", Locale.getDefault()).format(creationDate),
                            formatDay(expirationDate),
                            SimpleDateFormat("HH'h'mm", Locale.getDefault()).format(expirationDate),
                        )
                    )
                } else {
                    // Fallback when either is missing: only the creation day is shown.
                    StrResource(
                        R.string.subscription_service_duration_date_format,
                        *arrayOf(formatDay(creationDate))
                    )
                }
            } else null
            // A null title becomes an empty string, so the row's button label is blank rather than
            // missing.
            SvodSubscriptionItem(
                sub.title ?: "",
                details,
                null,
                null,
                unsubAction,
                pid,
            )
        } ?: emptyList()
        // Buttons follow the row order, so the nth button opens the nth row.
        val buttons = buildOfferItems(items)
        collector.emit(UiResultState.Success(SubscriptionsUiState(items, buttons)))
    }

    /**
     * Same contract as loadSvodSubscriptions: one Success per call, with an empty list when the
     * repository returns null.
     */
    internal suspend fun loadTvSubscriptions(collector: FlowCollector<UiState>) {
        val subs = withContext(ioDispatcher) { subscriptionRepository.getTvSubscriptions() }
        // Offers in state UNSUBSCRIBED are dropped entirely; the other unsubscribed states stay
        // and get Dismissed below.
        val items = subs?.filter { it.state != ChannelOfferState.UNSUBSCRIBED }?.map { sub ->
            // The promo price only applies while its end date has not passed
            var promoPrice = sub.promoPrice
            val promoEndDate = sub.promoEndDate
            if (promoEndDate != null && !isInFuture(promoEndDate.toLong())) {
                promoPrice = null
            }
            // The price is in hundredths: a live promo, else the list price, else 0. For example,
            // 1999 reaches the string as 19.99f.
            val price = promoPrice ?: sub.price ?: 0L
            // engagementMonths takes priority over commitmentEndDate, so only one of them ever
            // reaches the text.
            val details = if (sub.engagementMonths != null) {
                StrResource(
                    R.string.subscription_package_duration_engagement,
                    *arrayOf(price / 100.0f, sub.engagementMonths.toString())
                )
            } else if (sub.commitmentEndDate != null) {
                // commitmentEndDate is multiplied by 1000 before building the Date, so it is read
                // as epoch seconds and shown as dd/MM/yyyy.
                StrResource(
                    R.string.subscription_package_duration_commitment_date,
                    *arrayOf(
                        price / 100.0f,
                        sub.commitmentEndDate?.let { SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(it * 1000)) }
                    )
                )
            } else {
                // With no engagement data, the text shows only the price.
                StrResource(R.string.subscription_package_duration, *arrayOf(price / 100.0f))
            }
            // Only SUBSCRIBED passes now = true; a commitment is left at its end. States already
            // unsubscribed at an end date are Dismissed, and any other state is Confirmed.
            val unsubAction: UnsubscribeAction = when (sub.state) {
                // When canUnsubscribe is false, a subscribed offer falls to Confirmed, the same as
                // an unknown state.
                ChannelOfferState.SUBSCRIBED -> {
                    if (sub.canUnsubscribe) CanUnsubscribe(now = true, endOfSubscription = true) else Confirmed
                }
                ChannelOfferState.SUBSCRIBED_WITH_COMMITMENT -> {
                    if (sub.canUnsubscribe) CanUnsubscribe(now = false, endOfSubscription = true) else Confirmed
                }
                ChannelOfferState.UNSUBSCRIBED_END_MONTH,
                ChannelOfferState.UNSUBSCRIBED_END_OF_COMMITMENT -> Dismissed
                else -> Confirmed
            }
            // The whole offer is kept on the row as data.
            TvSubscriptionItem(
                title = sub.name ?: "",
                desc1 = details,
                status = unsubAction,
                data = sub,
            )
        } ?: emptyList()
        val buttons = buildOfferItems(items)
        collector.emit(UiResultState.Success(SubscriptionsUiState(items, buttons)))
    }

    /** The row that the user picked; the subscriptions screen opens its unsubscribe step. */
    val selectedSubscription = MutableSharedFlow<SubscriptionItem>(extraBufferCapacity = 1)

    /**
     * Public, so any row list can get buttons; the capacity is preset to the list size.
     */
    fun buildOfferItems(list: List<SubscriptionItem>): ArrayList<ButtonSpecs> {
        val buttons = ArrayList<ButtonSpecs>(list.size)
        for (item in list) {
            // tryEmit never suspends. With one slot of extra buffer, a click is queued for a slow
            // collector, and a further click while that slot is full is dropped. With no collector
            // at all, the item is discarded.
            buttons += ButtonSpecs(item.title, FixedMediumSize.instance, { selectedSubscription.tryEmit(item) })
        }
        return buttons
    }
}
