/*
 * Deletes a profile on the IO dispatcher, then answers from the confirmation fragment. On success
 * it closes the profile menu activity with a profile-changed result. On failure it shows a generic
 * error toast and keeps the screen open.
 */
package app.profile2

import android.app.Activity
import android.content.Intent
import app.recording.ScanPermissionAction
import app.toast.makeToast
import actions.ActionsParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.core.services.ProfilesService

suspend fun DeleteProfileResultCoroutine(profileId: String, presenter: ScanPermissionAction) {
  // Only the service call leaves the caller's dispatcher; the UI work below resumes in the calling
  // coroutine's context.
  val success = withContext(Dispatchers.IO) {
    ProfilesService.deleteProfile(profileId)
  }

  val fragment = presenter.activity as ProfileDeleteFragment
  if (success) {
    (fragment.activity as? ProfileMenuActivity)?.let {
      ActionsParser.showToast(
          it, R.string.settings_profiles_menu_delete_success, false)
      it.setResult(Activity.RESULT_OK, Intent().putExtra("PROFILE_CHANGED_KEY", true))
      it.finish()
    }
  } else {
    makeToast(fragment.requireContext(), fragment.getString(R.string.error_generic_title), true).show()
  }
}
