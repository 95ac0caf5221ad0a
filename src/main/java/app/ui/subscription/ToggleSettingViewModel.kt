package app.ui.subscription

import androidx.lifecycle.ViewModel
import app.ui.model.Idle
import app.ui.model.UiResultState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A settings screen with one on/off value: state holds the value once read (toggleSave), and
 * collectSaveUnsubscribe stores it when the user changed it (canSave), then emits OnSavedEvent.
 */
abstract class ToggleSettingViewModel : ViewModel() {
    val state = MutableStateFlow<UiResultState<Boolean>>(Idle)
    val saveEvents = MutableSharedFlow<OnSavedEvent>()
    var canSave = false

    /** The stored value, or null when it can't be read. */
    abstract val isEnabled: Boolean?

    abstract fun setEnabled(enable: Boolean)

    fun fetchSaved(): Boolean? = isEnabled

    fun updateSave(value: Boolean) = setEnabled(value)
}
