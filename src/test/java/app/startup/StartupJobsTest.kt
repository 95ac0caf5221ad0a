/*
 * Drives the splash's start-up screens under Robolectric against the SharedStandIn API server,
 * with system properties chosen per test to steer that server's answers. setUp rebuilds the
 * process-wide singletons on each test's fresh Application, signs in and stores the paired token
 * before any screen starts. Tests start real activities, press keys through the window's view root
 * as a remote would, and follow each screen to the next one by reading the intents it starts.
 * waitFor, press and opened pump the main looper while sleeping for real time, because view models
 * post back to the main thread from other threads.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.login.LoginCodeViewModel
import app.login.model.LoginSuccess
import io.didomi.sdk.NoticeActivity
import java.security.Security
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.ComposeChoreographerReset
import net.soldenia.androidtv.ScreenText
import intents.ContentFormatter
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.inapppurchase.FreeTvPurchaseActivity
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.androidtv.ui.splash.forceupdate.ForceUpdateActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity
import net.soldenia.androidtv.ui.splash.newsletter.NewsletterActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.splash.startupmessage.StartupMessagesActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.AppContextHolder
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.AccessTokenAuthentication
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.event.AppEventService
import app.auth.login.LoginTypeKind
import app.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.HiltGraphApplication
import server.SharedStandIn
import server.pairedOAuthToken
import server.signInOnStandIn

/**
 * The splash's start-up steps against the API-server stand-in: pairing, consent notice and timeout, newsletter, startup
 * message, forced update, refusal, the login's e-mail error, the offer after a refused consent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class StartupJobsTest {
    /**
     * order = 0 makes this the outermost rule, so it wraps every other rule and the whole test.
     */
    @get:Rule(order = 0) val reset = ComposeChoreographerReset()

    /**
     * A getter rather than a stored value, so each access returns the Application Robolectric
     * built for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Registers DeviceKeyStore under the "AndroidKeyStore" name only when no provider has that
        // name yet; the JVM's provider list outlives a single test.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        // These singletons are initialised on every test, so none keeps the previous test's
        // Application.
        SharedPrefService.init(app)
        AuthService.init(listOf(AccessTokenAuthentication()), appEventService = AppEventService())
        AppContextHolder.init(app)
        // the box's wired network with internet access, and its remote (no touch mode)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The capabilities are attached to the active network before NetworkService.init below
        // runs.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        NetworkService.init(app)
        // Out of touch mode a screen's views can take focus as with a D-pad; press() relies on a
        // button holding focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // the consent SDK starts on this test's application: no listeners, no answer
        ConsentService.initSdk(app, androidTvEnabled = true, isOqee4All = false)
        // Clears the result left by an earlier test, so the timeout test's false comes from its
        // own run.
        ConsentService.syncResult = null
        // Each test gets a new application instance object.
        OqeeApplication.instance = OqeeApplication()
        // Signs in on the server, then stores the token and login type, before any test code
        // starts a screen.
        runBlocking {
            signInOnStandIn()
            // the pairing screen's token and login type, for the app's own token refreshes
            SharedPrefService.writeFreeAccessToken(pairedOAuthToken())
            LoginTypeService.updateLoginType(LoginTypeKind.EVLEVEL)
        }
    }

    /** Runs the main thread until [done] (the view model's work runs there, its requests on other threads). */
    private fun waitFor(done: () -> Boolean) {
        // At most 100 rounds of a 100 ms sleep, so about ten seconds. On timeout it returns
        // without failing, which is why callers assert the condition again afterwards.
        for (i in 0 until 100) {
            // idle() runs every main-looper task that is due now, including results that
            // background threads have posted.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun aPairingNotConfirmedYetIsPolledAgainUntilTheLogin() = runBlocking {
        val screen = LoginCodeViewModel(Dispatchers.Default, Dispatchers.IO, SharedPrefService, AuthService, UserRepository, LoginTypeService)
        // onSubscription starts pairing only once first() is subscribed to the events flow, so an
        // event emitted right away still reaches the collector. withTimeout fails the test after
        // 20 s if no event arrives.
        val event = withTimeout(20_000) { screen.events.onSubscription { screen.startPairing(200) }.first() }
        assertEquals(LoginSuccess.SUCCESS, event)
    }

    /** A key through the screen's window, as the remote sends it. */
    private fun press(screen: Activity, vararg keys: Int) = keys.forEach {
        // Going through the view root sends the key down the normal dispatch path to the focused
        // view. A down followed by an up makes one complete press.
        val root = screen.window.decorView.viewRootImpl
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        root.dispatchInputEvent(KeyEvent(KeyEvent.ACTION_UP, it))
        // Ten rounds advance the looper's clock by 100 ms each, one second in all, so delayed
        // posts run. The 50 ms real sleeps give background threads time to post their results.
        for (i in 0 until 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
    }

    /** The screen that [screen] opens next, once it has (ten seconds at most). */
    private fun opened(screen: Activity): Intent? {
        var next: Intent? = null
        // nextStartedActivity takes the intent off Robolectric's queue, so it is kept in next.
        // Calling it again would return the following start or null.
        waitFor { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        return next
    }

    /**
     * The splash, as the launcher starts it once the Application has set the version check's platform entry, on a box
     * that has started before (no onboarding) and whose animations are off (the splash goes on at once).
     */
    private fun startSplash(): Activity {
        // The fully qualified name picks content.ContentFormatter, not the imported
        // intents.ContentFormatter that the offer test uses.
        AppConfig.appVersionPicker = content.ContentFormatter.primaryFlow
        SharedPrefService.writeFirstLaunch(false)
        Settings.Global.putFloat(app.contentResolver, "animator_duration_scale", 0f)
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    @Test
    fun theConsentNoticeAnswerSetsThePurposesAndEndsTheConsentStep() = runBlocking {
        // Signing in before the splash starts gives its consent step a consent user to sync.
        AuthService.login(false, true) // the account's consent user
        val splash = startSplash()
        // The notice is built from the intent the splash started. windowFocusChanged(true) gives
        // its window focus so the key press reaches the focused button; without it the press may
        // have no target.
        val notice = Robolectric.buildActivity(NoticeActivity::class.java, opened(splash)).setup().windowFocusChanged(true).get()
        // OK presses Agree, which has the focus
        press(notice, KeyEvent.KEYCODE_DPAD_CENTER)

        assertTrue(notice.isFinishing)
        assertTrue(ConsentService.areAllConsentsEnabled() && ConsentService.customizationConsentValue)
        // the splash's consent step is done: its next resume goes on with the start
        assertFalse((splash as SplashActivity).viewModel.consentPending)
    }

    @Test
    fun withoutTheConsentSyncTheStartGoesOnAfterFiveSeconds() {
        // no login's consent user: the consent SDK's sync never answers
        val next = opened(startSplash())

        // opened() waits up to ten seconds, which covers the five-second timeout. By then the sync
        // result has been set to false rather than left null.
        assertEquals(false, ConsentService.syncResult)
        // Once the consent timeout has passed, the start continues to profile selection.
        assertEquals(SelectStartProfileActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun aFreshAccountIsAskedForTheNewsletter() = runBlocking {
        AuthService.login(false, true)
        // A fresh login's newsletter state is UNDEFINED, which is the state that makes the screen
        // ask.
        assertEquals(NewsletterState.UNDEFINED, SharedPrefService.readNewsletter()?.state)

        val screen = Robolectric.buildActivity(NewsletterActivity::class.java).setup().get()
        waitFor { "Subscribe" in ScreenText.collect(screen.window.decorView) }
        // waitFor does not fail on its own, so the check is asserted here.
        assertTrue("Subscribe" in ScreenText.collect(screen.window.decorView))
    }

    @Test
    fun aLineClosingMessageIsAcknowledgedAndShownAgainDaysLater() = runBlocking {
        // The property is set only around the login and cleared in finally, so it cannot leak into
        // later tests even if the login throws.
        System.setProperty("standin.startupMsg", "1")
        try {
            AuthService.login(false, true)
        } finally {
            System.clearProperty("standin.startupMsg")
        }
        // The message ids are stored asynchronously after login, so the test waits for them before
        // it opens the screen.
        waitFor { SharedPrefService.readStartupMessageIds().isNotEmpty() }
        val screen = Robolectric.buildActivity(StartupMessagesActivity::class.java).setup().windowFocusChanged(true).get()
        waitFor { "J'ai compris" in ScreenText.collect(screen.window.decorView) }
        assertTrue(ScreenText.collect(screen.window.decorView).containsAll(listOf("Votre ligne change", "Fin de l'ADSL", "J'ai compris")))
        // OK presses "J'ai compris", which has the focus; its line closes in six weeks: shown again in a week
        press(screen, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // !! fails the test if no next display time was stored. The difference is measured from
        // now, so it is a little under the week the comment above gives.
        val next = SharedPrefService.readStartupMessageIds().single().nextDisplayTimestamp!! - System.currentTimeMillis()
        // The window is more than six days and at most seven. For example, if the screen stored
        // now + 7 d and 2 s passed before this line, next is 7 d − 2 s, which falls inside.
        assertTrue(next > Duration.ofDays(6).toMillis() && next <= Duration.ofDays(7).toMillis())
    }

    @Test
    fun theForcedUpdatesButtonOpensTheDownloadLink() {
        // The property is cleared in finally, so later tests start the splash without it.
        System.setProperty("standin.minVersion", "335")
        try {
            val update = opened(startSplash())
            assertEquals(ForceUpdateActivity::class.java.name, update?.component?.className)
            val screen = Robolectric.buildActivity(ForceUpdateActivity::class.java, update).setup().windowFocusChanged(true).get()
            waitFor { "Please update the app." in ScreenText.collect(screen.window.decorView) }
            press(screen, KeyEvent.KEYCODE_DPAD_CENTER)
            val link = opened(screen)
            assertEquals(Intent.ACTION_VIEW, link?.action)
            // The expected link is resolved against the running server's own address, so the
            // assertion does not depend on its port.
            assertEquals(SharedStandIn.server.url("/download/androidtv_store.apk").toString(), link?.dataString)
        } finally {
            System.clearProperty("standin.minVersion")
        }
    }

    @Test
    fun aRefusedStartShowsTheErrorScreen() {
        // ProfilesService is emptied before the splash starts, so nothing from earlier tests is
        // already held there.
        ProfilesService.clear()
        System.setProperty("standin.profiles", "suspended_account")
        try {
            val error = opened(startSplash())
            assertEquals(ErrorActivity::class.java.name, error?.component?.className)
            // The refusal reaches the error screen as a serialized ApiException extra whose code
            // matches the property set above.
            assertEquals("suspended_account", (error?.getSerializableExtra("API_EXCEPTION_KEY") as ApiException).code)
            // it opens with its first button, Retry, focused: OK retries the start
            val screen = Robolectric.buildActivity(ErrorActivity::class.java, error).setup().windowFocusChanged(true).get()
            waitFor { "Retry" in ScreenText.collect(screen.window.decorView) }
            press(screen, KeyEvent.KEYCODE_DPAD_CENTER)
            // Retry starts the splash again.
            assertEquals(SplashActivity::class.java.name, opened(screen)?.component?.className)
        } finally {
            System.clearProperty("standin.profiles")
        }
    }

    @Test
    fun aLoginThatAsksForTheEmailsValidationOpensTheLoginError() {
        System.setProperty("standin.login", "enforce_email_validation")
        try {
            val screen = Robolectric.buildActivity(LoginCodeActivity::class.java).setup().get()
            assertEquals(LoginErrorActivity::class.java.name, opened(screen)?.component?.className)
            // once: the app-wide event of the same error opens no second one over it
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            assertEquals(null, shadowOf(screen).nextStartedActivity)
        } finally {
            System.clearProperty("standin.login")
        }
    }

    @Test
    fun theOfferAfterARefusedConsentChecksTheSubscriptionOrClosesCancelled() {
        val intent = ContentFormatter.createIntent(app, 2, null)
        // windowFocusChanged(true) lets the key presses below reach the focused button.
        val offer = Robolectric.buildActivity(FreeTvPurchaseActivity::class.java, intent).setup().windowFocusChanged(true).get()
        waitFor { "Maybe later" in ScreenText.collect(offer.window.decorView) }
        // Refresh: the stand-in's account has no subscription
        press(offer, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER)
        // The refresh's check runs off the main thread, so the test waits for its toast before
        // reading it.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The subscription could not be confirmed", ShadowToast.getTextOfLatestToast())
        // After a failed check the offer screen stays open.
        assertFalse(offer.isFinishing)
        // Maybe later
        press(offer, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(offer.isFinishing)
        // Closing through that button reports RESULT_CANCELED to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(offer).resultCode)
    }
}
