/*
 * Persists the pending choice through ProfilesService on the IO dispatcher. It tells the player
 * manager only after the update returns a profile, then emits InitializationFinished; any other
 * outcome emits a generic error event.
 */
package languagesettings

import app.ui.model.StrResource
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage

// Saves the pending language on the current profile, then reports the outcome as an event
internal suspend fun LanguageSettingsViewModel.selectLanguage() {
    // With no user change, finishes right away with InitializationFinished(false) and leaves the
    // profile untouched.
    if (!initialized) {
        _state.update { it.copy(event = InitializationFinished(initialized)) }
        return
    }
    // Returns without emitting any event when nothing is pending.
    val selection = pendingSelection ?: return
    val (updatedProfile, callback) = sharedPrefService.readCurrentProfile()?.let {
        // The selection must match the saved type; for example, an AudioLanguage while the type is
        // SUBTITLE hits else, leaving both values null.
        when {
            savedStateHandle.get<LanguageType>("key_language_type") == LanguageType.AUDIO &&
                selection is AudioLanguage ->
                it.copy(audioLanguage = selection) to {
                    playerManager.onAudioLanguageConfigChanged(
                        (pendingSelection as? AudioLanguage) ?: AudioLanguage.AUTO
                    )
                }
            savedStateHandle.get<LanguageType>("key_language_type") == LanguageType.SUBTITLE &&
                selection is SubtitleLanguage ->
                it.copy(subtitleLanguage = selection) to {
                    playerManager.onSubtitleLanguageConfigChanged(
                        (pendingSelection as? SubtitleLanguage) ?: SubtitleLanguage.NONE
                    )
                }
            else -> null
        }
    } ?: (null to null)

    val profile = updatedProfile?.let {
        withContext(ioDispatcher) {
            profilesService.updateProfile(it)
        }
    }

    _state.update {
        // Profile is null when there is no current profile, the type and selection mismatch, or
        // updateProfile returned null.
        val event = if (profile != null) {
            callback?.invoke()
            InitializationFinished(initialized)
        } else {
            ShowGenericError(StrResource(R.string.input_error_generic))
        }
        it.copy(event = event)
    }
}
