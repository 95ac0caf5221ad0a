/*
 * Saves the chosen avatar look onto the profile being edited, then closes the calling activity
 * with a result. It loads the profile list on the IO dispatcher and picks the profile whose id
 * equals presenter.name. If an age range is also selected, it sends an updated copy through
 * ProfilesService. On success the result intent carries the new avatar values. On an API failure,
 * or when no profile or age range is found, the activity is cancelled, shows a message and
 * finishes.
 */
package app.profile.create

import actions.ActionsParser
import android.app.Activity
import android.content.Intent
import android.util.Log
import errors.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.AvatarShape
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

class SendAvatarEdition(
    private val presenter: ProfileBuilder,
    private val avatarShape: AvatarShape,
    private val avatarColor: String,
    private val avatarTone: String,
) {

    /**
     * Declared as a CoroutineScope extension, so it must be called from inside a scope; switching
     * to Dispatchers.IO keeps the network calls off the caller's thread.
     */
    suspend fun CoroutineScope.invoke() {
        val profiles =
            withContext<List<Profile>?>(Dispatchers.IO) {
                try {
                    ProfilesService.getProfilesList()
                } catch (e: ApiException) {
                    Logger2.error("CreateProfilePresenter", "Error in requestProfiles", e)
                    // Returning null makes the elvis below leave the method early, without setting
                    // a result or finishing the activity.
                    null
                }
            } ?: return

        val profileToEdit = profiles.firstOrNull { it.id == presenter.name }
        val ageRangeToEdit = presenter.selectedAgeRange

        // Edit existing Profile
        if (profileToEdit != null && ageRangeToEdit != null) {
            try {
                // send edit profile
                Log.d("CreateProfilePresenter", "Updating avatar")
                // The null key, picture and gender of avatarShape, and the age range key, each
                // become an empty string in the copy.
                withContext(Dispatchers.IO) {
                    val updatedProfile =
                        profileToEdit.copy(
                            avatar = avatarShape.key.orEmpty(),
                            avatarColor = avatarColor,
                            avatarTone = avatarTone,
                            url = avatarShape.picture.orEmpty(),
                            gender = avatarShape.gender.orEmpty(),
                            ageRange = ageRangeToEdit.key.orEmpty(),
                        )
                    // If updateProfile returns null, the also block is skipped and control falls
                    // through to the not-found handling at the end.
                    ProfilesService.updateProfile(updatedProfile)
                }?.also { newProfile -> // send intent to change Avatar

                    // Update current profile in SharedPrefService if editing it
                    val currentProfile = SharedPrefService.readCurrentProfile()
                    // Only the stored current profile is overwritten, so editing another profile
                    // leaves the active one unchanged.
                    if (newProfile.id == currentProfile?.id) {
                        SharedPrefService.writeCurrentProfile(newProfile)
                    }
                    presenter.activity.setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra(
                                "AVATAR_URL_KEY",
                                newProfile.url.orEmpty(),
                            )
                            putExtra(
                                "AVATAR_COLOR_KEY",
                                newProfile.avatarColor.orEmpty(),
                            )
                            putExtra(
                                "AVATAR_TONE_KEY",
                                newProfile.avatarTone.orEmpty(),
                            )
                            putExtra(
                                "AVATAR_AGE_RANGE_KEY",
                                newProfile.ageRange.orEmpty(),
                            )
                        },
                    )
                    presenter.activity.finish()
                    // This return keeps the success path from reaching the failure handling below.
                    return
                }
            } catch (e: ApiException) {
                Log.d("CreateProfilePresenter", "Error editing avatar $e")
                // Only ApiException thrown by the update is caught here.
                presenter.activity.setResult(Activity.RESULT_CANCELED)
                ActionsParser.showMessage(
                    context = presenter.activity,
                    message = ErrorMapper.map(e),
                )
                presenter.activity.finish()
                return
            }
        } // else: traiter l'erreur
        // This is reached when no profile matches, no age range is selected, or the update
        // returned null; the message includes the whole fetched list.
        val errorMessage = "Error in sendAvatarEdition because profile not found in $profiles"
        Logger2.error("CreateProfilePresenter", errorMessage, Exception(errorMessage))
        presenter.activity.setResult(Activity.RESULT_CANCELED)
        ActionsParser.showMessage(
            context = presenter.activity,
            message = ErrorMapper.map(null),
        )
        presenter.activity.finish()
        return
    }
}
