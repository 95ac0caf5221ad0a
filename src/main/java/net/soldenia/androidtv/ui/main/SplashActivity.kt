/*
 * Plays a splash animation while SplashPresenter decides where to go, and delays navigation until
 * the animation is over. Each navigator callback wraps its intent in a Launch and passes it to
 * launch, which holds it in pendingLaunch until animationDone is set. The intent is then started
 * through the activity-result launcher, and openMain also finishes the splash. The animation
 * counts as done on end, cancel or load failure, or at once when system animations are off. Every
 * onResume restarts the presenter with the screen type read from the intent.
 */
package net.soldenia.androidtv.ui.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import base.PresenterActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import navigation.Navigator
import net.soldenia.androidtv.databinding.ActivitySplashBinding
import net.soldenia.androidtv.store.R
import net.soldenia.androidtv.ui.onboarding.authbyip.AuthByIpActivity
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.onboarding.profile.select.SelectStartProfileActivity
import net.soldenia.core.repository.model.Profile
import splash.SplashNavigator
import splash.SplashPresenter

class SplashActivity : PresenterActivity<SplashPresenter>(), SplashNavigator {

    /**
     * Only openMain sets finish, so only the main screen replaces the splash.
     */
    data class Launch(val intent: Intent, val finish: Boolean = false)

    private val binding by viewBinding(ActivitySplashBinding::class.java)

    override var presenter: SplashPresenter = SplashPresenter(this)

    /**
     * Never reset, so once set every later launch is started at once.
     */
    private var animationDone = false
    /**
     * Holds only the latest launch: a second navigation before the animation ends replaces the
     * first.
     */
    private var pendingLaunch: Launch? = null
    /**
     * The result callback is empty, so any result from a launched screen is ignored.
     */
    private val launcher = registerForActivityResult(StartActivityForResult()) {}

    private fun onAnimationDone() {
        animationDone = true
        pendingLaunch?.let { launch ->
            launcher.launch(launch.intent)
            if (launch.finish) finish()
            // Clearing stops a repeat launch when cancel is followed by end, since a cancelled
            // animator reports both.
            pendingLaunch = null
        }
    }

    // Launches right away once the animation is done, otherwise keeps it pending
    private fun launch(launch: Launch?) {
        // For example, openAuthByIp arriving mid-animation is stored here and started by
        // onAnimationDone; one arriving later starts immediately.
        pendingLaunch = launch
        if (animationDone) {
            pendingLaunch?.let { l ->
                launcher.launch(l.intent)
                if (l.finish) finish()
                pendingLaunch = null
            }
        }
    }

    // region SplashNavigator
    override fun onIntent(intent: Intent) = launch(Launch(intent))

    override fun openAuthByIp() = launch(Launch(Intent(this, AuthByIpActivity::class.java)))

    /**
     * Copied into an ArrayList so the list goes through the Serializable putExtra overload.
     */
    override fun showProfilePicker(profiles: List<Profile>) =
        launch(
            Launch(
                Intent(this, SelectStartProfileActivity::class.java)
                    .putExtra("EXTRA_PICK_FROM_LIST", ArrayList(profiles))
            )
        )

    override fun openCreateProfile() =
        launch(Launch(Intent(this, CreateProfileActivity::class.java)))

    override fun openMain() =
        launch(Launch(Intent(this, RealMainActivity::class.java), finish = true))

    override fun showMessage(text: String) {
        Navigator.displayMessage(this, text)
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // A scale of 0 means animations are disabled, and 1f is used when the setting is absent.
        // Skipping the animation still marks it done, so launches are not held forever.
        if (Settings.Global.getFloat(
                contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
            ) != 0f
        ) {
            val animationView = binding.animationView
            animationView.setAnimation(R.raw.splashscreen_dark)
            animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) = onAnimationDone()
                override fun onAnimationEnd(animation: Animator) = onAnimationDone()
            })
            // A failed load also counts as done, so navigation is not blocked.
            animationView.setFailureListener { onAnimationDone() }
            animationView.playAnimation()
        } else {
            onAnimationDone()
        }

        Log.i(TAG, "[onCreate]")
    }

    override fun onPause() {
        Log.i(TAG, "[onPause]")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "[onResume]")

        // Reading the extra as ScreenType means a missing or differently typed value falls back to
        // SPLASH_SCREEN. This runs on each resume, including returns from launched screens.
        val nextScreen: ScreenType = (intent.extras?.get(TYPE_EXTRA) as? ScreenType)
            ?: ScreenType.SPLASH_SCREEN

        presenter.launch { presenter.start(nextScreen) }
    }

    override fun onStop() {
        Log.i(TAG, "[onStop]")
        super.onStop()
    }

    enum class ScreenType {
        SPLASH_SCREEN,
        HOME_SCREEN,
    }

    companion object {
        private const val TAG = "SplashActivity"

        const val TYPE_EXTRA = "TYPE_EXTRA"
    }
}
