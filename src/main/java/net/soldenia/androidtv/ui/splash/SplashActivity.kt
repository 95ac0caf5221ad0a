package net.soldenia.androidtv.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.di.ActivityComponent
import app.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.androidtv.ui.splash.forceupdate.ForceUpdateActivity
import net.soldenia.androidtv.ui.splash.newsletter.NewsletterActivity
import net.soldenia.androidtv.ui.splash.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.splash.startupmessage.StartupMessagesActivity
import net.soldenia.androidtv.ui.splash.whatsnew.WhatsNewActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.ConsentService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.v2.PlayerPipManager
import app.onboarding.OnBoardingData
import android.os.Handler
import android.os.Looper
import app.auth.login.LoginTypeKind
import app.startup.LaunchIntentRunnable
import net.soldenia.core.services.LoginTypeService
import app.startup.SplashLaunchHandler
import app.startup.SplashViewModel
import startup.StartScreen
import startup.StartScreenActivity

/**
 * Represents the splash screen.
 */
@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
class SplashActivity :
    BaseActivity() {

    @Inject
    lateinit var playerPipManager: PlayerPipManager

    /** Hilt's injection of this screen (ActivityInjector id 9): the base's service, then the pip manager. */
    override fun inject() {
        if (injected) return
        super.inject()
        playerPipManager = (generatedComponent() as ActivityComponent).parent.playerPipManagerProvider.get() as PlayerPipManager
    }
    val viewModel: SplashViewModel by viewModels()

    /**
     * Both launchers hand their ActivityResult straight to the view model, which decides what
     * happens next.
     */
    val settingsLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.onSettingsResult(it)
    }

    private val startupLauncher = registerForActivityResult(StartActivityForResult()) {
        viewModel.onActivityResult(it)
    }

    /** The start-up screens are launched through this name. */
    val launcher get() = startupLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A cancelled consent screen reopens the consent preferences, which need this activity;
        // their result comes back through SplashLaunchHandler (0).
        viewModel.reopenConsentPreferences = { ConsentService.showPreferences(this, SplashLaunchHandler(this, 0)) }

        when {
            // While the player is in or entering picture-in-picture, the splash is skipped.
            // REORDER_TO_FRONT brings an existing main activity forward instead of stacking a new
            // one.
            PlayerManager.isInPipMode() || playerPipManager.isPipEnteringOrActive() -> {
                startActivity(
                    Intent(this, RealMainActivity::class.java).setFlags(
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
                )
                // Finishing keeps the splash out of the back stack.
                finish()
            }
            else ->
                setContent { StartScreenActivity(viewModel) }
                    .also { Log.i("SplashActivity", "[onCreate]") }
        }
    }

    override fun onPause() {
        Log.i("SplashActivity", "[onPause]")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.i("SplashActivity", "[onResume]")
        // Read on every resume. Missing extras or a TYPE_EXTRA of the wrong type fall back to
        // SPLASH_SCREEN.
        val extras = intent.extras
        val type = if (extras != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("TYPE_EXTRA", StartScreen::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("TYPE_EXTRA") as? StartScreen
            }
        } else {
            null
        }
        viewModel.resume(type ?: StartScreen.SPLASH_SCREEN)
    }

    override fun onStop() {
        Log.i("SplashActivity", "[onStop]")
        super.onStop()
    }

    // region Splash screen callbacks: each starts the screen that the posted startup event names; the screens whose
    // result codes the view model reads (profile picker 56/57, what's new 58) go through launcher

    // animations are enabled unless the animator scale is 0
    fun areSystemAnimationsEnabled(): Boolean =
        Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f) != 0.0f

    // The update screen replaces the whole task and reads the update URL under "ARG_URL".
    fun onForceUpdate(url: String?) {
        startActivity(
            Intent(this, ForceUpdateActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("ARG_URL", url)
        )
    }

    fun onContinueToOnBoarding() {
        launcher.launch(Intent(this, OnBoardingVideoActivity::class.java))
    }

    fun onContinueToLoginExtraPages() {
        launcher.launch(Intent(this, StartupMessagesActivity::class.java))
    }

    fun onContinueToWhatsNew(onBoardingData: OnBoardingData) {
        launcher.launch(Intent(this, WhatsNewActivity::class.java).putExtra("ARG_DATA", onBoardingData))
    }

    // Both handlers take the Boolean the consent SDK reports: the first cancels the running start-up request and, while
    // the consent sync is awaited (false), waits for it again; the second ends the consent step (onConsentDone).
    @Suppress("UNCHECKED_CAST")
    fun onContinueToConsent(hasPremiumSubscription: Boolean) {
        ConsentService.setup(
            this,
            SplashLaunchHandler(this, 1) as (Boolean) -> Unit,
            { toHomePage: Boolean -> onConsentDone(toHomePage, hasPremiumSubscription) }
        )
    }

    // When boot checks are not skipped, the login type matches and not every consent is enabled, the launch runnable
    // is posted to the main looper 100 ms later instead of navigating now.
    private fun onConsentDone(toHomePage: Boolean, skipBootChecks: Boolean) {
        if (!skipBootChecks && LoginTypeService.loginType == LoginTypeKind.OQEE_FOR_ALL && !ConsentService.areAllConsentsEnabled()) {
            Handler(Looper.getMainLooper()).postDelayed(LaunchIntentRunnable(this, 1), 100L)
        } else {
            viewModel.consentPending = false
            // The start-up flow goes on from the consents: the newsletter, then the profiles.
            if (toHomePage) {
                viewModel.resume(StartScreen.SPLASH_SCREEN)
            }
        }
    }

    fun onContinueToNewsletter() {
        launcher.launch(Intent(this, NewsletterActivity::class.java))
    }

    fun onNeedToCreateProfile() {
        launcher.launch(Intent(this, CreateProfileActivity::class.java))
    }

    fun onNeedToSelectProfile(profiles: List<*>) {
        launcher.launch(
            Intent(this, SelectStartProfileActivity::class.java).putExtra("EXTRA_PICK_FROM_LIST", ArrayList(profiles))
        )
    }

    // The splash intent's data is copied only when present; the splash then finishes.
    fun onContinueToMain() {
        val intent = Intent(this, RealMainActivity::class.java)
        this.intent.data?.let { intent.data = it }
        launcher.launch(intent)
        finish()
    }

    fun onError(apiException: ApiException) {
        activityLauncher.launch(Intent(this, ErrorActivity::class.java).putExtra("API_EXCEPTION_KEY", apiException))
    }

    // endregion
}
