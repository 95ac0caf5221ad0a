/*
 * Creates a profile off the main thread and, in every handled outcome, finishes the hosting
 * activity. A null result or an ApiException shows a mapped error first. On success it shows a
 * confirmation toast and sets RESULT_OK with a PROFILE_CREATED_KEY flag, so the caller can tell
 * that a profile was added. Exceptions other than ApiException are not caught and reach the
 * caller's coroutine.
 */
package app.profile.create

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.actions.ActionsParser
import errors.ErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService

class CreateProfileResultLambda(
    private val presenter: ProfileBuilder,
    private val profile: Profile,
) {
    suspend operator fun invoke() {
        val profileData = profile

        try {
            // Only the creation call runs on Dispatchers.Default; the activity calls after it run
            // back in the caller's context.
            val result = withContext(Dispatchers.Default) {
                ProfilesService.createProfile(profileData)
            }
            if (result == null) {
                ActionsParser.showError(presenter.activity, ErrorMapper.map(null))
                presenter.activity.finish()
                return
            }

            Log.v("CreateProfilePresenter", "Profile added $result")
            ActionsParser.showToast(
                activity = presenter.activity,
                textResId = R.string.text_profile_creation_done,
                isError = false
            )
            // The result must be set before finish so it reaches the calling activity.
            presenter.activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra("PROFILE_CREATED_KEY", true)
            )
            presenter.activity.finish()
        } catch (e: ApiException) {
            ActionsParser.showError(presenter.activity, ErrorMapper.map(e))
            presenter.activity.finish()
        }
    }
}
