/*
 * Creates a profile off the main thread, stores it as the current profile, and completes
 * onboarding only if an avatar is selected. Unlike the creation flow that returns a result, it
 * never finishes the activity, so every error leaves the user on the same screen. Only
 * ApiException is caught.
 */
package app.profile.create

import android.util.Log
import app.actions.ActionsParser
import errors.ErrorMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

class LastProfileCheckLambda(
    private val presenter: ProfileBuilder,
    private val profile: Profile,
) {
    suspend operator fun invoke() {
        val profileData = profile

        try {
            val result = withContext(Dispatchers.Default) {
                ProfilesService.createProfile(profileData)
            }
            if (result == null) {
                // Nothing is stored when creation returns null.
                ActionsParser.showError(presenter.activity, ErrorMapper.map(null))
                return
            }

            Log.d("CreateProfilePresenter", "Last profile ${result.username} created, show profile screen false")
            // Written before the avatar check, so the new profile stays current even when the
            // error below is shown.
            SharedPrefService.writeCurrentProfile(result)
            if (presenter.selectedAvatar != null) {
                presenter.activity.completeOnboarding()
            } else {
                ActionsParser.showError(presenter.activity, ErrorMapper.map(null))
            }
        } catch (e: ApiException) {
            ActionsParser.showError(presenter.activity, ErrorMapper.map(e))
        }
    }
}
