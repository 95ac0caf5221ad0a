/*
 * Fetches the profile list and reconciles it with the stored current profile. A changed choice is
 * persisted on IO, then the selection is applied on the main dispatcher.
 */
package app.main

import app.profiles.formatSelectedProfileList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import logging.Logger2 as Logger
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.GlobalErrorService
import net.soldenia.core.services.ProfilesService

@Suppress("UNCHECKED_CAST")
suspend fun MainPresenter.requestProfiles() {
    val profiles = try {
        ProfilesService.getProfilesList()
    } catch (e: ApiException) {
        Logger.error(MainPresenter.TAG, "Error in requestProfiles", e)
        // An API failure is only logged; nothing is written or selected.
        return
    }

    val currentProfile: Profile? = withContext(ioDispatcher, ReadCurrentProfileTask(2, null) as suspend CoroutineScope.() -> Profile?)

    val resolvedProfiles = currentProfile?.id.formatSelectedProfileList(profiles)
    // A null result means no usable list, so an error event is sent instead of selecting.
    if (resolvedProfiles == null) {
        GlobalErrorService.reloadAuthProfileAndSendErrorEvent()
        return
    }

    val selectedProfile = resolvedProfiles.first()
    // The write runs only when the first entry differs from the stored profile, which includes the
    // case where none was stored.
    if (selectedProfile != currentProfile) {
        withContext(ioDispatcher, WriteProfileCoroutine(selectedProfile, null) as suspend CoroutineScope.() -> Any?)
    }
    withContext(mainDispatcher, SelectProfileCoroutine(this, selectedProfile, null) as suspend CoroutineScope.() -> Any?)
}
