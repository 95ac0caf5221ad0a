/*
 * Checks describeTrack's labels for audio and subtitle tracks. The label depends on the language,
 * the info flags, the channel count, the codec and the track's position.
 */
package app.util4

import media.AudioCodec
import media.AudioTrack
import media.OtherLanguage
import media.OriginalVersionLanguage
import media.SubtitleTrack
import media.UndefinedLanguage
import org.junit.Assert.assertEquals
import org.junit.Test

class TrackLabelsTest {
    /**
     * The defaults build a two-channel "ec-3" track with no flags, which the first assertion
     * labels "Dolby stéréo".
     */
    private fun audio(language: media.Language, infoFlags: Int = 0, channels: Int = 2, codec: String = "ec-3") =
        AudioTrack("a", false, true, language, infoFlags, channels, AudioCodec.fromCodecString(codec))

    @Test
    fun audioLabelsNameTheSpecialLanguagesAndAddCodecAndChannels() {
        assertEquals("Audio description (Dolby stéréo)", describeTrack(audio(OtherLanguage), 0))
        // The audio-description flag (bit 8) names the track whatever its language.
        assertEquals("Audio description (Dolby stéréo)", describeTrack(audio(OriginalVersionLanguage, infoFlags = 8), 0))
        // Six channels of "mp4a.40.2" give the "(5.1)" suffix.
        assertEquals("Version originale (5.1)", describeTrack(audio(OriginalVersionLanguage, channels = 6, codec = "mp4a.40.2"), 0))
        // The number after "Langue" is the position plus one, so position 2 gives "Langue 3". A
        // one-channel "mp4a.40.2" track gets no suffix.
        assertEquals("Langue 3", describeTrack(audio(UndefinedLanguage, channels = 1, codec = "mp4a.40.2"), 2))
    }

    @Test
    fun subtitleLabelsMarkHearingImpairedTracks() {
        assertEquals("Français malentendant", describeTrack(SubtitleTrack("s", false, true, OtherLanguage, 0), 0))
        // On a subtitle track, flag 4 adds "malentendant".
        assertEquals("Langue 2 malentendant", describeTrack(SubtitleTrack("s", false, true, UndefinedLanguage, 4), 1))
        // Flag 8 does not add "malentendant" to a subtitle track, even though it marks audio
        // description on audio tracks.
        assertEquals("Langue 1", describeTrack(SubtitleTrack("s", false, true, UndefinedLanguage, 8), 0))
    }
}
