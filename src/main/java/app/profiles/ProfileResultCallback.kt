/*
 * Handles results from the activities that the profiles screen launches. A profile-menu result can
 * close the hosting settings activity or reload the profiles, and a create-profile result reloads
 * them. Both callbacks act only on RESULT_OK.
 */
package app.profiles

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.soldenia.androidtv.ui.settings.SettingsMenuActivity

class ProfileResultCallback(private val fragment: ProfilesFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Runs only for RESULT_OK with a non-null data intent. The back-to-home flag defaults to
        // false, so in that case the profile-changed check runs instead.
        result.resultCode.takeIf { it == Activity.RESULT_OK }?.let {
            result.data?.getBooleanExtra(
                "BACK_TO_HOME_KEY",
                false
            )?.let { backToHome ->
                if (backToHome) {
                    (fragment.activity as? SettingsMenuActivity)?.let {
                        // Reports back code "profile" to the caller of the settings activity, then
                        // closes it. If the host is not a SettingsMenuActivity, the result is
                        // dropped.
                        it.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra(
                                "BACK_CODE",
                                "profile"
                            )
                        )
                        it.finish()
                    }
                } else if (
                    result.data?.getBooleanExtra("PROFILE_CHANGED_KEY", false) == true
                ) {
                    // the profile has been changed -> refresh the profiles data
                    fragment.viewModel.loadProfiles()
                }
            }
        }
    }
}

class ProfileCreatedResultCallback(private val fragment: ProfilesFragment) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK &&
            result.data?.getBooleanExtra("PROFILE_CREATED_KEY", false) == true
        ) {
            // a profile has been created -> refresh the profiles data
            fragment.viewModel.loadProfiles()
        }
    }
}
