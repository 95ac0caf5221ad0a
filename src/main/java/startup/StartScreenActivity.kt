package startup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.startup.SplashViewModel
import net.soldenia.androidtv.ui.splash.SplashActivity
import screens.MainScreens

/**
 * The splash screen that SplashActivity shows: draws the view model's state and hands each start-up event to the
 * activity's callback that opens its screen.
 */
@Composable
fun StartScreenActivity(viewModel: SplashViewModel) {
    val activity = LocalContext.current as SplashActivity
    val state by viewModel.uiState.collectAsState()
    MainScreens.SplashScreen(
        state,
        activity::areSystemAnimationsEnabled,
        viewModel::setAnimationDone,
        activity::onForceUpdate,
        activity::onContinueToOnBoarding,
        activity::onContinueToLoginExtraPages,
        activity::onContinueToWhatsNew,
        activity::onContinueToConsent,
        activity::onContinueToNewsletter,
        activity::onNeedToCreateProfile,
        activity::onNeedToSelectProfile,
        activity::onContinueToMain,
        activity::onError,
        currentComposer,
        0
    )
}
