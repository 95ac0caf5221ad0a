package net.soldenia.androidtv.ui.settings.profiles.profileselection

import app.ui.model.UiResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import net.soldenia.core.repository.ApiException
import profile.prefs.ProfileSelectionPrefs

/**
 * The profile-selection setting as its screen uses it: the stored choice (kept in the
 * preferences, so no request can fail) becomes the screen's state.
 */

/** Shows the stored choice; nothing is shown while none can be read. */
fun ProfileSelectionPrefs.loadProfileSelection() {
    isEnabled?.let { state.value = UiResultState.Success(it) }
}

/** Stores the user's choice and shows it. */
fun ProfileSelectionPrefs.setProfileSelectionEnabled(enabled: Boolean) {
    setEnabled(enabled)
    state.value = UiResultState.Success(enabled)
}

/** The setting is local: it reports no request error. */
val ProfileSelectionPrefs.errors: Flow<ApiException>
    get() = emptyFlow()
