/*
 * The splash screen is drawn through an explicit composer. SplashScreen runs its composable body
 * with the caller's composer and changed flags. SplashContent reports the end of the splash
 * through onAnimationDone, either from the Lottie view or at once when animations are off. A
 * separate effect waits for state.uiDone and then passes the current start-up event to the one
 * callback that matches its type.
 */
package screens

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.onboarding.OnBoardingData
import app.startup.ConsentState
import app.startup.CreateProfile
import app.startup.ForceUpdateEvent
import app.startup.MainScreen
import app.startup.Newsletter2
import app.startup.Onboarding
import app.startup.SelectProfileEvent
import app.startup.StartupMessages
import app.startup.UiState
import app.startup.WhatsNewEvent
import com.airbnb.lottie.LottieAnimationView
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException

/** Full-screen screens that the activities draw with an explicit composer (ScreenContentLambda). */
@Suppress("UNCHECKED_CAST")
object MainScreens {
    /**
     * The splash: plays the splash animation (at once done when the system's animations are off),
     * then, once the view model has marked the animation done, hands the start-up event of [state]
     * to the callback that opens its screen.
     */
    fun SplashScreen(
        state: UiState?,
        areAnimationsEnabled: () -> Boolean,
        onAnimationDone: () -> Unit,
        onForceUpdate: (String?) -> Unit,
        onContinueToOnBoarding: () -> Unit,
        onContinueToLoginExtraPages: () -> Unit,
        onContinueToWhatsNew: (OnBoardingData) -> Unit,
        onContinueToConsent: (Boolean) -> Unit,
        onContinueToNewsletter: () -> Unit,
        onNeedToCreateProfile: () -> Unit,
        onNeedToSelectProfile: (List<*>) -> Unit,
        onContinueToMain: () -> Unit,
        onError: (ApiException) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // The composable lambda is called as a function of (Composer, Int), so the caller's
        // composer and changed flags run it as if it were composed in place.
        val body: @Composable () -> Unit = {
            SplashContent(state, areAnimationsEnabled, onAnimationDone)
            val event = state?.event
            LaunchedEffect(event, state?.uiDone) {
                // The effect restarts whenever event or uiDone changes. An event that arrives
                // before the splash ends waits here until uiDone becomes true, and a null state
                // never gets past this line.
                if (state?.uiDone != true) return@LaunchedEffect
                // Each run calls at most one callback. A null event or any type not listed calls
                // nothing.
                when (event) {
                    is ForceUpdateEvent -> onForceUpdate(event.url)
                    is Onboarding -> onContinueToOnBoarding()
                    is StartupMessages -> onContinueToLoginExtraPages()
                    is WhatsNewEvent -> onContinueToWhatsNew(event.data)
                    is ConsentState -> onContinueToConsent(event.hasPremiumSubscription)
                    is Newsletter2 -> onContinueToNewsletter()
                    is CreateProfile -> onNeedToCreateProfile()
                    is SelectProfileEvent -> onNeedToSelectProfile(event.profiles)
                    is MainScreen -> onContinueToMain()
                    else -> Unit
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun SplashContent(state: UiState?, areAnimationsEnabled: () -> Boolean, onAnimationDone: () -> Unit) {
        // This is read during composition, so a change to the setting only takes effect when this
        // content recomposes.
        val animate = areAnimationsEnabled()
        Box(Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
            if (animate) {
                // The factory runs once, when the view is created, so the animation is loaded and
                // started only once. The update block runs on later recompositions and applies
                // only the state's render mode.
                AndroidView(
                    factory = { context ->
                        LottieAnimationView(context).apply {
                            setAnimation(R.raw.splashscreen_dark)
                            addAnimatorListener(object : AnimatorListenerAdapter() {
                                // Animator.cancel also calls onAnimationEnd, so a cancel reports
                                // done twice.
                                override fun onAnimationCancel(animation: Animator) = onAnimationDone()
                                override fun onAnimationEnd(animation: Animator) = onAnimationDone()
                            })
                            // A failed load also ends the wait, so the start-up is not held behind it.
                            setFailureListener { onAnimationDone() }
                            playAnimation()
                        }
                    },
                    modifier = Modifier.size(200.dp),
                    update = { view -> state?.let { view.renderMode = it.animationRenderMode } },
                )
            }
        }
        if (!animate) {
            // LaunchedEffect(Unit) runs once for as long as this branch stays in the composition.
            LaunchedEffect(Unit) { onAnimationDone() }
        }
    }
}
