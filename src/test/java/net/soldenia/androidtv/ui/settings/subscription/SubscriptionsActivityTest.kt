package net.soldenia.androidtv.ui.settings.subscription

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import app.badge.ButtonSpecs
import app.subscription.SubscriptionsUiState
import app.subscription.SubscriptionsViewModel
import app.subscription.UnsubscribeCodeFragment
import app.ui.model.UiResultState
import app.ui.subscription.SubscriptionType
import app.ui.subscription.CanUnsubscribe
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ScreenText
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LivePackService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiStandIn
import server.HiltGraphApplication
import server.SharedStandIn
import server.signInOnStandIn
import server.pairedOAuthToken

/**
 * The settings' subscriptions screen against the API-server stand-in: it lists the account's channel offers, and the
 * unsubscribe step, with the purchase code, takes a subscribed pack back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class SubscriptionsActivityTest {
    private val standIn get() = SharedStandIn.server.dispatcher as ApiStandIn

    /** Runs the main thread, its clock moving on (frames redraw the list), until [done] holds; requests run on IO threads. */
    private fun await(done: () -> Boolean) {
        // The main looper is idled before each check, so a condition that is already true still
        // gets one 50 ms advance. Each failed check also waits 50 ms of real time for the IO
        // threads.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
        // This is reached after 100 failed checks, about 5 s of looper clock and 5 s of real time.
        throw AssertionError("never came")
    }

    @Test
    fun theUnsubscribeStepTakesTheSubscribedPackBackWithThePurchaseCode() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        // Sign-in and the token write finish before any activity is built, since the screen lists
        // subscriptions only for a connected user.
        runBlocking {
            signInOnStandIn()
            // the pairing screen keeps its token: the screen lists subscriptions only for a connected user
            SharedPrefService.writeFreeAccessToken(pairedOAuthToken())
        }
        // the channel services, as the app's start-up wires them (subscribing refreshes the channels' rights)
        val servicePlan = ServicePlanProvider()
        // LivePackService must be initialised before RightsService, which receives it; all three
        // services share the same ServicePlanProvider.
        LivePackService.init(servicePlan)
        RightsService.init(servicePlan, LivePackService)
        ChannelEpgService.init(listOf(ServicePlanEpgProvider(servicePlanProvider = servicePlan)))
        // The channels are fetched once, blocking, so rights and EPG data exist before subscribing
        // refreshes them.
        runBlocking { ChannelEpgService.fetch(ApplicationProvider.getApplicationContext()) }
        standIn.setPurchaseCode("0000")
        standIn.setPaid("pack-kids")
        try {
            // Subscribing goes through the repository rather than the screen, so the screen opens
            // already showing a subscribed pack.
            runBlocking { SubscriptionRepository.subscribeOffer("pack-kids", ChannelOfferType.PACK, "0000") }
            unsubscribeTheSubscribedPack()
        } finally {
            // the stand-in is shared: the pack goes back as the other tests find it
            runCatching { runBlocking { SubscriptionRepository.unsubscribeOffer("pack-kids", ChannelOfferType.PACK, "0000", true) } }
            standIn.setPaid("pack-kids", false)
        }
    }

    @Test
    fun anOfferedPacksRowShowsItsOfferAndTheSvodListSaysItIsEmpty() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(ApplicationProvider.getApplicationContext<Application>())
        runBlocking {
            signInOnStandIn()
            SharedPrefService.writeFreeAccessToken(pairedOAuthToken())
        }
        // The SVOD list is opened and checked first, in its own activity.
        val svod = SubscriptionsActivity.createIntent(ApplicationProvider.getApplicationContext(), SubscriptionType.SVOD)
        val svodRoot = Robolectric.buildActivity(SubscriptionsActivity::class.java, svod).setup().get().window.decorView
        await { ScreenText.collect(svodRoot).contains("The list is empty") }

        val intent = SubscriptionsActivity.createIntent(ApplicationProvider.getApplicationContext(), SubscriptionType.CHANNEL)
        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java, intent).setup().get()
        await { ScreenText.collect(activity.window.decorView).contains("Pack Jeunesse") }
        // The list fragment sits in fragment_container; the !! fails the test if nothing is there
        // yet.
        val list = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // Using the fragment's own ViewModelStore returns the SubscriptionsViewModel instance the
        // fragment already holds, so the test reads the state the screen shows.
        val model = ViewModelProvider(list.viewModelStore, activity.defaultViewModelProviderFactory, list.defaultViewModelCreationExtras)[SubscriptionsViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        ((model.servicesState.value as UiResultState.Success<SubscriptionsUiState>).data.buttons as List<ButtonSpecs>).single().action()
        // After the click, the row shows the pack's offer: its name, monthly price and a Back
        // button.
        await { ScreenText.collect(activity.window.decorView).containsAll(listOf("Pack Jeunesse", "2.99 € per month", "Back")) }
    }

    private fun unsubscribeTheSubscribedPack() {
        val intent = SubscriptionsActivity.createIntent(ApplicationProvider.getApplicationContext(), SubscriptionType.CHANNEL)
        val activity = Robolectric.buildActivity(SubscriptionsActivity::class.java, intent).setup().get()
        await { ScreenText.collect(activity.window.decorView).contains("Pack Jeunesse") }

        // The row's button picks it (the list's view model, from the activity's DI graph); "unsubscribe now" opens the code
        val list = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        // The same store lookup gives the list's live view model rather than a new one.
        val model = ViewModelProvider(list.viewModelStore, activity.defaultViewModelProviderFactory, list.defaultViewModelCreationExtras)[SubscriptionsViewModel::class.java]
        @Suppress("UNCHECKED_CAST")
        ((model.servicesState.value as UiResultState.Success<SubscriptionsUiState>).data.buttons as List<ButtonSpecs>).single().action()
        // The status is compared by equals, so both flags must match: the pack can be unsubscribed
        // now and at the end of the subscription.
        await { activity.selectedSubscription?.status == CanUnsubscribe(now = true, endOfSubscription = true) }
        // With the status known, showNowFragment(true) asks the activity to open the code step.
        activity.showNowFragment(true)
        await { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is UnsubscribeCodeFragment }
        val code = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as UnsubscribeCodeFragment
        code.binding.codeInput.setText("0000")
        // This runs the action of the code screen's first button, the one the test uses to submit
        // the code.
        code.binding.buttonList.buttons.first().action()
        // The code fragment leaving the container is the sign that submitting has finished.
        await { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) !is UnsubscribeCodeFragment }

        // single() requires exactly one TV subscription, and its state must be OFFERED again after
        // the unsubscribe.
        assertEquals(ChannelOfferState.OFFERED, runBlocking { SubscriptionRepository.getTvSubscriptions() }!!.single().state)
    }
}
