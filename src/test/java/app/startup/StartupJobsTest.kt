package app.startup

import android.app.Application
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.login.LoginCodeViewModel
import app.login.model.LoginSuccess
import io.didomi.sdk.NoticeActivity
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import net.soldenia.androidtv.DeviceKeyStore
import net.soldenia.androidtv.OqeeApplication
import net.soldenia.androidtv.ScreenText
import net.soldenia.androidtv.ui.splash.newsletter.NewsletterActivity
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Didomi
import net.soldenia.core.repository.model.Newsletter
import net.soldenia.core.repository.model.NewsletterState
import net.soldenia.core.services.AccessTokenAuthentication
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.LoginTypeService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.event.AppEventService
import app.auth.login.LoginTypeKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.HiltGraphApplication
import server.pairedOAuthToken
import server.signInOnStandIn

/** The splash's start-up steps against the API-server stand-in: pairing, consent notice and timeout, newsletter, refusal. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltGraphApplication::class)
class StartupJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(DeviceKeyStore())
        SharedPrefService.init(app)
        AuthService.init(listOf(AccessTokenAuthentication()), appEventService = AppEventService())
        OqeeApplication.instance = OqeeApplication()
        runBlocking {
            signInOnStandIn()
            // the pairing screen's token and login type, for the app's own token refreshes
            SharedPrefService.writeFreeAccessToken(pairedOAuthToken())
            LoginTypeService.updateLoginType(LoginTypeKind.EVLEVEL)
        }
    }

    /** Runs the main thread until [done] (the view model's work runs there, its requests on other threads). */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    private fun SplashViewModel.shownEvent(): StartupDestination? {
        setAnimationDone()
        return uiState.value.event
    }

    @Test
    fun aPairingNotConfirmedYetIsPolledAgainUntilTheLogin() = runBlocking {
        val screen = LoginCodeViewModel(Dispatchers.Default, Dispatchers.IO, SharedPrefService, AuthService, UserRepository, LoginTypeService)
        val event = withTimeout(20_000) { screen.events.onSubscription { screen.startPairing(200) }.first() }
        assertEquals(LoginSuccess.SUCCESS, event)
    }

    @Test
    fun theConsentNoticeAnswerSetsThePurposesAndEndsTheConsentStep() {
        ConsentService.initSdk(app, androidTvEnabled = true, isOqee4All = false)
        ConsentService.setUser(Didomi("viewer", "digest", "sid", "hash-sha256", "salt"), Newsletter(), Newsletter())
        val splash = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var done: Boolean? = null
        ConsentService.setup(splash, {}, { done = it })
        shadowOf(Looper.getMainLooper()).idle() // the user's sync, then the notice
        val notice = Robolectric.buildActivity(NoticeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        notice.window.decorView.touchables.filterIsInstance<Button>().first { it.text == "Agree" }.performClick()

        assertEquals(false, done)
        assertTrue(ConsentService.areAllConsentsEnabled() && ConsentService.customizationConsentValue)
        assertFalse(io.didomi.sdk.Didomi.getInstance().shouldUserStatusBeCollected())
    }

    @Test
    fun withoutTheConsentSyncTheStartGoesOnAfterFiveSeconds() {
        val splash = SplashViewModel()
        runTest { (SetupConsentHandling(splash, null) as suspend CoroutineScope.() -> Unit)(this) }
        waitFor { splash.shownEvent() != null }

        assertFalse(splash.consentPending)
        assertEquals(false, ConsentService.syncResult)
        assertTrue(splash.shownEvent() is SelectProfileEvent)
    }

    @Test
    fun aFreshAccountIsAskedForTheNewsletter() = runBlocking {
        AuthService.login(false, true)
        assertEquals(NewsletterState.UNDEFINED, SharedPrefService.readNewsletter()?.state)

        val screen = Robolectric.buildActivity(NewsletterActivity::class.java).setup().get()
        waitFor { "Subscribe" in ScreenText.collect(screen.window.decorView) }
        assertTrue("Subscribe" in ScreenText.collect(screen.window.decorView))
    }

    @Test
    fun aRefusedStartShowsTheErrorScreen() {
        ProfilesService.clear()
        System.setProperty("standin.profiles", "suspended_account")
        val splash = SplashViewModel()
        try {
            assertFalse(runBlocking { splash.requestProfiles() })
        } finally {
            System.clearProperty("standin.profiles")
        }
        assertEquals("suspended_account", (splash.shownEvent() as StartupError).apiException.code)
    }
}
