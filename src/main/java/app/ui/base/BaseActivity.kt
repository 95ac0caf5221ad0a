/*
 * Base for the app's activities: while an activity is resumed it collects pending app events and
 * turns each one into navigation (an error, login or profile-selection screen) or a toast. On
 * resume it logs a screen view, registers a network listener and opens the no-network error screen
 * when offline; on pause it removes that listener and cancels BindCoordinator's child jobs.
 * Analytics is fetched at the end of onCreate, which the lifecycle runs before onResume reads it.
 * Glide's memory cache is cleared or trimmed under memory pressure.
 */
package app.ui.base

import actions.ActionsParser
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.evlevel.signature.BindCoordinator
import com.bumptech.glide.Glide
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import formatting.ContentFormatter
import javax.inject.Inject
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import logging.Logger2
import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.androidtv.ui.splash.login.LoginActivity
import net.soldenia.androidtv.ui.splash.login.LoginCodeActivity
import net.soldenia.androidtv.ui.splash.login.LoginErrorActivity
import net.soldenia.androidtv.ui.splash.profile.select.SelectStartProfileActivity
import net.soldenia.androidtv.ui.onboarding.video.OnBoardingVideoActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.OqeeError
import net.soldenia.core.services.NetworkService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.event.AppEvent
import net.soldenia.core.services.event.AppEventService

abstract class BaseActivity : HiltActivity() {
    /**
     * Created once with the activity, so the same instance is added in onResume and removed in
     * onPause; it holds this activity to open or close the no-network error screen.
     */
    val networkCallback = NetworkStateCallback(this)
    @Inject
    lateinit var appEventService: AppEventService

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Registered at construction, as the Activity Result API requires; when the launched screen
     * returns, whatever its result, this activity finishes.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish()
    }

    fun logScreenView() {
        (this as? NavigationHost)?.getEventKey()?.let {
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, it.key)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@BaseActivity.javaClass.simpleName)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // repeatOnLifecycle restarts the collection each time the activity reaches RESUMED and
            // cancels it when it drops below, so only the activity in front handles events.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val activity = this@BaseActivity
                appEventService.collectAndHandlePending { event ->
                    when(event) {
                        is AppEvent.IncompatibleError -> {
                            // An error screen already showing is left alone; otherwise the task is
                            // cleared so the error screen becomes the only activity.
                            if (activity !is ErrorActivity) {
                                activity.startActivity(
                                    Intent(activity, ErrorActivity::class.java)
                                        .putExtra("OQEE_ERROR_KEY", OqeeError.IncompatibleError)
                                        .putExtra("OQEE_LOTTIE_KEY", false)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                )
                                activity.finish()
                            }
                        }
                        is AppEvent.LoginError -> {
                            // The login-code and onboarding-video screens ignore login errors; the
                            // splash screen stays under the login screen and writes false to the
                            // first-launch preference, while any other activity finishes.
                            if (activity !is LoginCodeActivity && activity !is OnBoardingVideoActivity) {
                                activity.startActivity(Intent(activity, LoginActivity::class.java))
                                if (activity !is SplashActivity) {
                                    activity.finish()
                                } else {
                                    SharedPrefService.writeFirstLaunch(false)
                                }
                            }
                        }
                        is AppEvent.ApiException -> {
                            val code = event.code
                            event.extras
                            // Returns from the lambda for this event only, so an error screen
                            // never stacks another error screen on itself.
                            if (activity is ErrorActivity) return@collectAndHandlePending
                            Log.i("e", "handleApiException:  code = $code")
                            // Each branch yields an intent for activityLauncher, which finishes
                            // this activity when it returns, or null when the branch handled the
                            // code itself; an unknown code "x" builds an ErrorActivity intent
                            // carrying ApiException("x"), while "bad_origin_network" only logs.
                            when (code) {
                                "bad_origin_network" -> {
                                    Logger2.onBadOriginNetwork()
                                    null
                                }
                                "unauthorized_tv_plan" -> {
                                    if (activity !is LoginCodeActivity) {
                                        ContentFormatter.unauthorizedHandler.invoke(activity)
                                    }
                                    null
                                }
                                "enforce_email_validation" -> {
                                    // The login code screen opens it itself, for the result of its login (observeLoginCodeEvents).
                                    if (activity is LoginCodeActivity) return@collectAndHandlePending
                                    val apiException = ApiException("enforce_email_validation")
                                    // Started directly rather than through activityLauncher, so
                                    // this activity stays alive beneath the error screen.
                                    activity.startActivity(
                                        Intent(activity, LoginErrorActivity::class.java)
                                            .putExtra("API_EXCEPTION_KEY", apiException)
                                    )
                                    null
                                }
                                else -> {
                                    val apiException = ApiException(code)
                                    Intent(activity, ErrorActivity::class.java)
                                        .putExtra("API_EXCEPTION_KEY", apiException)
                                }
                            }?.let { intent ->
                                activity.activityLauncher.launch(intent)
                            }
                        }
                        is AppEvent.ProfileError -> {
                            // Clears the task and restarts at profile selection, unless that
                            // screen is already showing.
                            if (activity !is SelectStartProfileActivity) {
                                activity.startActivity(
                                    Intent(activity, SelectStartProfileActivity::class.java)
                                        .addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        )
                                )
                                activity.finish()
                            }
                        }
                        is AppEvent.TokenRefreshError -> {
                            // Token refresh failures only show a toast; the current screen stays.
                            ActionsParser.showToast(activity, 2131952998, true)
                        }
                    }
                }
            }
        }
        firebaseAnalytics = Firebase.analytics
    }

    override fun onLowMemory() {
        Log.w("e", "onLowMemory()")
        Glide.get(this).clearMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        NetworkService.removeListener(networkCallback)
        // cancelChildren stops the shared job's running children but leaves the job itself active
        // for later launches.
        BindCoordinator.job.cancelChildren()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logScreenView()
        NetworkService.addListener(networkCallback)
        // Connectivity is also checked directly on each resume; ErrorActivity is exempt so
        // resuming it never opens a second error screen.
        if (this !is ErrorActivity && !NetworkService.isNetworkAvailable()) {
            Log.e("e", "no network available on resume, show error")
            showNoNetworkError(this)
        }
    }

    companion object {
        /**
         * The ERROR_NO_NETWORK code is what NetworkStateCallback.onAvailable looks for to close
         * this screen once online; the calling activity is not finished.
         */
        fun showNoNetworkError(activity: BaseActivity) {
            activity.startActivity(
                Intent(activity, ErrorActivity::class.java).putExtra(
                    "API_EXCEPTION_KEY",
                    ApiException("ERROR_NO_NETWORK")
                )
            )
        }
    }

    override fun onTrimMemory(level: Int) {
        Log.w("e", "onTrimMemory(level = $level)")
        // Lets Glide release cache memory according to the trim level before the default handling.
        Glide.get(this).trimMemory(level)
        super.onTrimMemory(level)
    }
}
