/*
 * Builds one checkable button per audio or subtitle language, choosing the enum by the language
 * type in the saved state. It then publishes the buttons with the index of the current profile's
 * stored language. Clicking a button updates the checked index and stores that language as the
 * pending selection for selectLanguage.
 */
package languagesettings

import app.badge.CheckableButtonSpecs
import app.text.parseColorName
import app.ui.model.Str
import app.ui.model.StrResource
import app.util4.isoToDisplayLanguage
import net.soldenia.androidtv.R
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage

internal suspend fun LanguageSettingsViewModel.loadLanguages() {
    // Any type other than AUDIO, including a missing key, takes the subtitle branch.
    if (savedStateHandle.get<LanguageType>("key_language_type") == LanguageType.AUDIO) {
        val audioLanguage = sharedPrefService.readCurrentProfile()?.audioLanguage
        // Button index matches the enum's position in values(), so selectedIndex maps straight
        // back to a language.
        val audioLanguageButtons = AudioLanguage.values().mapIndexed { index, language ->
            CheckableButtonSpecs(
                title = when (language) {
                    // AUTO shows a fixed string; every other language gets a display name built
                    // from its enum name.
                    AudioLanguage.AUTO -> StrResource(R.string.language_auto)
                    else -> Str(
                        parseColorName(
                            isoToDisplayLanguage(
                                language.name,
                                false
                            )
                        )
                    )
                },
                onChecked = {
                    onLanguageSelected(index)
                    pendingSelection = language
                }
            )
        }
        // Replaces the whole state, clearing any earlier event; with no profile or an unmatched
        // audio language, indexOfFirst gives -1 and selectedIndex becomes null, so no button is
        // checked.
        _state.value = LanguageSettingsUiState(
            buttons = audioLanguageButtons,
            selectedIndex = AudioLanguage.values().indexOfFirst { it.name == audioLanguage?.name }
                .takeIf { it != -1 }
        )
    } else {
        val subtitleLanguage = sharedPrefService.readCurrentProfile()?.subtitleLanguage
        val subtitleLanguageButtons = SubtitleLanguage.values().mapIndexed { index, language ->
            CheckableButtonSpecs(
                title = when (language) {
                    // NONE shows the no-subtitles string instead of a language name.
                    SubtitleLanguage.NONE -> StrResource(R.string.no_subtitles)
                    else -> Str(
                        parseColorName(
                            isoToDisplayLanguage(
                                language.name,
                                true
                            )
                        )
                    )
                },
                onChecked = {
                    onLanguageSelected(index)
                    pendingSelection = language
                }
            )
        }
        // Unlike audio, an unmatched or missing subtitle language falls back to index 0, the first
        // SubtitleLanguage value.
        _state.value = LanguageSettingsUiState(
            buttons = subtitleLanguageButtons,
            selectedIndex = SubtitleLanguage.values().indexOfFirst { it.name == subtitleLanguage?.name }
                .takeIf { it != -1 } ?: 0
        )
    }
}
