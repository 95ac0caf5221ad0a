package app.startup

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.soldenia.androidtv.ui.splash.SplashActivity
import net.soldenia.core.services.ConsentService

/**
 * number selects the request. 0 handles results from the profile and what's-new flow, and any
 * other value handles the consent screen.
 */
class SplashResultListener(private val caller: SplashActivity, private val number: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (number) {
            0 -> caller.viewModel.onActivityResult(result)

            else ->
                when (result.resultCode) {
                    Activity.RESULT_OK -> caller.viewModel.consentPending = false
                    // A cancelled consent screen reopens the consent preferences, and their result
                    // comes back through a handler built with 0.
                    Activity.RESULT_CANCELED ->
                        ConsentService.showPreferences(
                            caller,
                            SplashLaunchHandler(caller, 0),
                        )

                    else -> {
                        // Do nothing
                    }
                }
        }
    }
}
