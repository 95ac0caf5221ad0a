package languagesettings

import net.soldenia.androidtv.R

/**
 * Which languages the settings screen lists, passed in its intent under "key_language_type".
 */
enum class LanguageType(val labelResId: Int) {
    AUDIO(R.string.audio_track_menu_label),
    SUBTITLE(R.string.text_track_menu_label),
}
