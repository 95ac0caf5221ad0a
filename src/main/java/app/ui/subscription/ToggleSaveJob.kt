/*
 * Loads the saved toggle and publishes it as Success, or as an unknown-error state when fetchSaved
 * returns null.
 */
package app.ui.subscription

import app.ui.model.Error
import app.ui.model.UiResultState
import app.ui.model.UiText.StrResource
import net.soldenia.androidtv.R

internal suspend fun ToggleSettingViewModel.toggleSave() {
    val enabled = fetchSaved()
    state.value = if (enabled == null) {
        Error(StrResource(R.string.vod_player_unknown_error))
    } else {
        UiResultState.Success(enabled)
    }
}
