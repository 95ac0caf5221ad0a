package startup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import app.startup.SplashViewModel
import app.tasks2.ScreenContentLambda
import net.soldenia.androidtv.ui.splash.SplashActivity

/**
 * The splash screen shown by SplashActivity: ScreenContentLambda body 9 draws viewModel's state
 * and wires each startup event to the activity's callbacks.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun StartScreenActivity(viewModel: SplashViewModel) {
    val activity = LocalContext.current as SplashActivity
    // Bit 0 of the changed flags set: the body runs instead of skipping.
    ScreenContentLambda(activity, 9).invoke(null, currentComposer, 1)
}
