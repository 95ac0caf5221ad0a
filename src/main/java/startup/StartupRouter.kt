package startup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import net.soldenia.androidtv.ui.splash.SplashActivity

/**
 * Sends a main screen that has no profile to show yet (first launch, or no current profile) back
 * to the startup flow, handing it the intent data.
 */
object StartupRouter {
    fun route(activity: Activity, data: Uri?) {
        activity.startActivity(
            Intent(activity, SplashActivity::class.java)
                .setData(data)
                .putExtra("TYPE_EXTRA", StartScreen.SPLASH_SCREEN)
        )
        activity.finish()
    }
}
