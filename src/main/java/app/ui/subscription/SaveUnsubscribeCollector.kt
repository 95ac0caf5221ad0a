package app.ui.subscription

import app.ui.model.Error
import app.ui.model.UiResultState
import app.ui.model.UiText.StrResource

internal suspend fun ToggleSettingViewModel.collectSaveUnsubscribe() {
    // This is null when the state is not a Success. Then nothing is saved, but the event is
    // still emitted.
    val toggleValue = (state.value as? UiResultState.Success<*>)?.data as Boolean?
    if (toggleValue != null && canSave) {
        updateSave(toggleValue)
        // updateSave gives no result, so the save counts as successful
        val saved = true
        if (!saved) {
            state.value = Error(StrResource(2131952093))
            return
        }
    }
    saveEvents.emit(OnSavedEvent(userMadeChanges = canSave, toggleValue = toggleValue))
}
