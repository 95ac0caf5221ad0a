/*
 * Copies a profile into the menu view model. Its name goes to currentName and the UI state, its
 * avatar becomes an H200 formatted URL, and its colour and the changed flag go into the state.
 */
package app.profile2

import app.auth.login.ImageSize
import app.profile.ProfileItem
import kotlinx.coroutines.flow.update
import net.soldenia.core.model.FormattedImgUrl

suspend fun ProfileMenuStateUpdater(viewModel: ProfileMenuViewModel, profile: ProfileItem, profileChanged: Boolean) {
    viewModel.currentName = profile.name

    // update retries the copy if another writer changed the state in the meantime, so keyboardOpen
    // keeps its latest value.
    viewModel.uiState.update {
        it.copy(
            profileName = viewModel.currentName,
            avatarUrl = FormattedImgUrl(profile.url, ImageSize.H200, profile.avatarTone).value,
            profileChanged = profileChanged,
            avatarBackgroundColor = profile.avatarColor
        )
    }
}
