/*
 * Runs the channel offer flows against the shared MockWebServer, whose dispatcher is ApiStandIn.
 * The setup signs in with a paired OAuth token, wires the service plan into the live pack, rights
 * and EPG services, fetches the channels and refreshes the rights token. The tests check the
 * purchase request and offer of a locked channel, buying and releasing the kids pack with the
 * purchase code, and the state of the subscriptions view model. They also check which screen a
 * promotion channel's offers button opens for each provider. Tests that subscribe unsubscribe
 * again, so the shared server is left as they found it.
 */
package offers

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.login.LockStatus
import app.auth.login.PromosStatus
import app.auth.login.UnlockStatus
import app.flow.PlayerPurchase
import app.flow.Success
import app.subscription.SubscriptionsUiState
import app.subscription.SubscriptionsViewModel
import app.ui.model.Idle
import app.ui.model.UiResultState
import app.ui.subscription.CanUnsubscribe
import app.ui.subscription.SubscriptionItem
import app.ui.subscription.SubscriptionType
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.security.Security
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.inapppurchase.InAppPurchaseActivity
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.InAppPurchase
import net.soldenia.core.repository.model.OAuthLoginType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.LivePackService
import net.soldenia.core.services.RightsService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.providers.ServicePlanEpgProvider
import net.soldenia.core.services.providers.ServicePlanProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ApiStandIn
import server.HiltGraphApplication
import server.SharedStandIn
import server.pairedOAuthToken

/**
 * A locked channel's offers, buying it with the purchase code and the subscriptions list, against the API-server
 * stand-in, whose account has no right to the Kids channel (103) until its pack is subscribed, nor to Quatre (104), which
 * it watches while its promotion runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class ChannelOffersJobsTest {
    /**
     * A getter, so each use reads the dispatcher of the current shared server.
     */
    private val standIn get() = SharedStandIn.server.dispatcher as ApiStandIn

    /** Signs in as the pairing screen does and wires the channel services as the app's start-up does. */
    @Before
    fun signInAndLoadChannels() = runBlocking {
        SharedStandIn.server
        standIn.setPurchaseCode("0000") // the account has none until the app creates one
        // Registered only when absent, so running several tests in one process does not add it
        // twice.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Firebase is initialised once per process with minimal options, since initialising the
        // default app a second time throws.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("stand-in").build())
        }
        // SharedPrefService must be initialised before the token is written to it.
        SharedPrefService.init(context)
        val oauth = pairedOAuthToken()
        SharedPrefService.writeFreeAccessToken(oauth)
        // Logs in with the paired token and loads the returned auth token; the !! fails the setup
        // if none comes back.
        TokenService.oqeeAuthToken.load(UserRepository.loginOAuth(false, oauth, OAuthLoginType.OQEE_FOR_ALL).token!!)
        val servicePlan = ServicePlanProvider()
        // RightsService takes LivePackService, so the live pack service is initialised first with
        // the same service plan.
        LivePackService.init(servicePlan)
        RightsService.init(servicePlan, LivePackService)
        // The EPG service reads its channels through the service plan provider, and fetch then
        // loads them.
        ChannelEpgService.init(listOf(ServicePlanEpgProvider(servicePlanProvider = servicePlan)))
        ChannelEpgService.fetch(context)
        // Refreshed after the channels are fetched; the tests then read each channel's access.
        TokenService.rightsToken.refresh(false)
    }

    private fun subscribeKidsPack() = runBlocking {
        // Marks the pack as paid on the server first, because subscribing without that fails, as
        // the second test shows.
        standIn.setPaid("pack-kids")
        SubscriptionRepository.subscribeOffer("pack-kids", ChannelOfferType.PACK, "0000")
    }

    private fun unsubscribeKidsPack() = runBlocking {
        // Unsubscribes with the same code, then clears the paid flag.
        SubscriptionRepository.unsubscribeOffer("pack-kids", ChannelOfferType.PACK, "0000", true)
        standIn.setPaid("pack-kids", false) // the stand-in is shared: the pack goes back as the other tests find it
    }

    @Test
    fun aLockedChannelsOffersLeadToThePlayersPurchaseScreen() = runBlocking {
        // Channel 103 starts out locked.
        assertEquals(LockStatus, ChannelEpgService.getChannel("103")!!.access)

        // A locked channel that an offer sells leads to PlayerPurchase with its id and name.
        assertEquals(PlayerPurchase("103", "Kids"), ChannelPurchaseRepository.requestChannelPurchase("103", "Kids"))
        // single() also asserts that exactly one offer sells the channel.
        val offer = SubscriptionRepository.channelOffers("103").single()
        // Name, type and pack price are compared in one list.
        assertEquals(listOf("Pack Jeunesse", ChannelOfferType.PACK, 299L), listOf(offer.name, offer.type, offer.pack?.price))
        // a channel that no offer sells is unavailable
        assertEquals(Success, ChannelPurchaseRepository.requestChannelPurchase("101", "Une"))
    }

    @Test
    fun buyingTheOfferWithThePurchaseCodeUnlocksTheChannel() {
        // Without setPaid the server refuses the subscription.
        val unpaid = runCatching { runBlocking { SubscriptionRepository.subscribeOffer("pack-kids", ChannelOfferType.PACK, "0000") } }
        assertTrue(unpaid.exceptionOrNull() is ApiException) // the stand-in's 402 payment_refused

        subscribeKidsPack()

        // Once the pack is subscribed, channel 103 is unlocked.
        assertEquals(UnlockStatus, runBlocking { ChannelEpgService.getChannel("103")!!.access })
        unsubscribeKidsPack()
        // Unsubscribing locks it again, so the next test finds it locked.
        assertEquals(LockStatus, runBlocking { ChannelEpgService.getChannel("103")!!.access })
    }

    @Test
    fun theSubscriptionsScreenListsTheSubscribedPackAsUnsubscribable() {
        subscribeKidsPack()
        // A view model for the TV offers list, doing its work on the IO dispatcher.
        val viewModel = SubscriptionsViewModel(
            Dispatchers.IO, SubscriptionRepository, SavedStateHandle(mapOf("SUBSCRIPTION_TYPE_ARG" to SubscriptionType.TV_OFFERS)),
        )

        // The screen collects its state on the main thread, as the app's coroutines resume there.
        val states = mutableListOf<Any>()
        // Collected in the view model's scope, whose coroutines resume on the main looper that the
        // loop below idles.
        val collecting = viewModel.viewModelScope.launch { viewModel.servicesState.collect { states += it } }
        // A 10 s wall-clock bound, so a state that never arrives makes the checks below fail
        // instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        // Idles the main looper until a state other than Idle arrives; the sleep gives the IO
        // threads time to work.
        while (states.none { it != Idle } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Collection stops and the last state is taken before the pack is unsubscribed, so the
        // checked state is the subscribed one.
        collecting.cancel()
        val state = states.last()
        // Unsubscribed before the assertions, so a failing assertion still leaves the pack as the
        // other tests expect it.
        unsubscribeKidsPack()

        // The cast fails if the last state is not a Success.
        @Suppress("UNCHECKED_CAST")
        val rows = ((state as UiResultState.Success<SubscriptionsUiState>).data.subscriptions as List<SubscriptionItem>)
        assertEquals(listOf("Pack Jeunesse"), rows.map { it.title })
        // The single row has both now and endOfSubscription set.
        assertTrue(rows.single().status.let { it is CanUnsubscribe && it.now && it.endOfSubscription })
    }

    /** The promotion channel's offers screen (as the live player's record key opens it): its button's next screen. */
    private fun offersButtonOpens(channelId: String): Intent {
        // Starts SeeOffersActivity with its own intent builder, and setup takes it through to
        // resumed.
        val screen = Robolectric.buildActivity(SeeOffersActivity::class.java,
            SeeOffersActivity.createIntent(ApplicationProvider.getApplicationContext(), channelId)).setup().get()
        // One 10 s bound shared by both waits.
        val end = System.currentTimeMillis() + 10_000
        // The title is filled asynchronously, so the main looper is idled until it appears.
        while (screen.lockedChannelTitle.text.isEmpty() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Quatre", screen.lockedChannelTitle.text.toString())
        // The click starts the next screen for a result.
        screen.lockedChannelOffersButton.performClick()
        var next: Intent? = null
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // the test's box has no network: the no-network screen that the base activity opens on resume aside
            next = shadowOf(screen).nextStartedActivityForResult?.intent?.takeIf { it.component?.className != ErrorActivity::class.java.name }
            Thread.sleep(20)
        }
        // Throws if nothing else was started within the bound.
        return next!!
    }

    @Test
    fun aPromotionChannelsOffersScreenAsksForItsOfferWhichTheStandInRefusesUnpaid() {
        // Channel 104 is in its promotion period, shown by PromosStatus.
        assertTrue(runBlocking { ChannelEpgService.getChannel("104")!!.access } is PromosStatus)

        val next = offersButtonOpens("104")
        // This account kind goes to the player purchase screen, which receives the channel name.
        assertEquals(PlayerPurchaseActivity::class.java.name, next.component?.className)
        assertEquals("Quatre", next.getStringExtra("CHANNEL_NAME_KEY"))
        // The channel offer is still refused while unpaid.
        val unpaid = runCatching { runBlocking { SubscriptionRepository.subscribeOffer("ch-quatre", ChannelOfferType.CHANNEL, "0000") } }
        assertTrue(unpaid.exceptionOrNull() is ApiException)
    }

    @Test
    fun forTheOtherAccountKindTheOffersScreenOpensTheStoresPurchaseScreen() {
        // setProvider switches the account kind, and the finally below resets it even if opening
        // the screen fails.
        standIn.setProvider("freeoa")
        val next = try { offersButtonOpens("104") } finally { standIn.setProvider(null) }

        assertEquals(InAppPurchaseActivity::class.java.name, next.component?.className)
        // The store offers come as a parcelable list under OFFERS_CODE_KEY; the untyped getter is
        // deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        assertEquals(listOf(InAppPurchase("quatre_monthly", "quatre")), next.getParcelableArrayListExtra<InAppPurchase>("OFFERS_CODE_KEY"))
    }
}
