package languagesettings

import app.ui.event.LanguageSettingsEvent
import app.ui.model.StrResource

/** The screen is done; initialized tells whether a new language was chosen. */
data class InitializationFinished(val initialized: Boolean) : LanguageSettingsEvent

/** Saving failed; message is shown to the user. */
data class ShowGenericError(val message: StrResource) : LanguageSettingsEvent
