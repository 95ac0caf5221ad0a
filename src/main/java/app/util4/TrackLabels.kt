/*
 * Builds display labels for tracks from three sources: the Track model, MediaTrack items and
 * media3 Format objects. The codec sets classify codec strings for Track.label, while
 * describeTrack matches codec types instead. isoToDisplayLanguage turns ISO codes and a few
 * special codes into a label. languageOf maps a Format to such a code, and formatTrackName then
 * adds role and channel words to it.
 */
package app.util4

import text.formatLabel
import android.util.Log
import media.AacCodec
import media.AudioTrack
import media.OriginalVersionLanguage
import media.DolbyCodec
import media.MediaTrack
import media.MpegCodec
import media.SubtitleTrack
import media.OtherLanguage
import media.TrackItem
import media.UndefinedLanguage
import media.VorbisCodec
import net.soldenia.core.model.Track
import androidx.media3.common.Format
import java.util.Locale

/**
 * Track.label shows "Dolby" for an audio codec string in this set.
 */
@JvmField
val Dolby = setOf(
    "ec-3",
    "ac-3",
    "ac-4",
    "ac-4.02.01.03",
    "ac-4.02.01.04",
    "mp4a.a5",
    "mp4a.a6"
)

/**
 * An AAC codec gives an empty codec label, so only the channel layout can show in parentheses.
 */
@JvmField
val Aac = setOf(
    "mp4a.40.1",
    "mp4a.40.42",
    "mp4a.40.2",
    "mp4a.40.02",
    "mp4a.40.5",
    "mp4a.40.05",
    "mp4a.40.29"
)

@JvmField
val Mpeg = setOf(
    "mhm1.0x0B",
    "mhm1.0x0C",
    "mhm1.0x0D",
    "mhm1.0x0E",
    "mhm1.0x10",
    "mhm1.0x11",
    "mhm1.0x12",
    "mhm1.0x13",
    "mp4a.69",
    "mp4a.6B"
)

/**
 * Track.label writes "vorbis" in lowercase, while describeTrack writes "Vorbis".
 */
@JvmField
val Vorbis = setOf(
    "vorbis",
    "vp8, vorbis",
    "vp8"
)

fun isoToDisplayLanguage(iso: String, isSubtitle: Boolean): String {
    // Special codes are matched after lowercasing, so "QAA" and "qaa" both give "Version
    // originale". For "qad" the label depends on isSubtitle.
    return when (val lowercaseIso = iso.lowercase(Locale.getDefault())) {
        "qaa",
        "original audio" ->
            "Version originale"

        "qad" -> if (isSubtitle) "Français malentendant" else "Audio description"
        "vm" -> "Multilingue"
        // The input was already lowercased, so "NONE" also gives "Aucun".
        @Suppress("SpellCheckingInspection")
        "none".lowercase(Locale.ROOT) -> "Aucun"
        else -> {
            // "auto", "fr" and "fre" become "fra". Any other code keeps its original case, not the
            // lowercased form.
            val lcIso = if (lowercaseIso == "auto" ||
                lowercaseIso == "fr" || lowercaseIso == "fre") {
                "fra"
            } else {
                iso
            }
            val displayLanguage = Locale(lcIso).displayLanguage
            // A name of at most three letters that equals the code means no language name was
            // found. A warning is logged, but that name is still used as the label.
            if (displayLanguage.length <= 3 && displayLanguage.equals(lcIso, ignoreCase = true)) {
                Log.w("languageIsoToDisplay","Can't find display language for iso code '$lcIso', using '$displayLanguage'")
            }
            displayLanguage.formatLabel()
        }
    }
}

fun Track.label(withCodec: Boolean = true, withChannels: Boolean = true): String {
    val lang =
        languageIsoCode?.let { isoToDisplayLanguage(it, this is Track.Subtitles)  } ?: fallbackLabel ?: ""
    // Subtitles get only the language, with no codec or channel suffix.
    if(this is Track.Subtitles) {
        return lang
    }
    // These special codes also skip the suffix, so "qad" audio is labeled just "Audio
    // description".
    if (languageIsoCode?.lowercase( Locale.getDefault()) == "qaa" || languageIsoCode?.lowercase( Locale.getDefault()) == "original audio"
        || languageIsoCode?.lowercase( Locale.getDefault()) == "qad" || languageIsoCode?.lowercase( Locale.getDefault()) == "none") {
        return lang
    }

    val codecLabel = if (withCodec) when((this as? Track.Audio)?.codec) {
        in Dolby -> "Dolby"
        in Aac -> ""
        in Mpeg -> "MPEG"
        in Vorbis -> "vorbis"
        else -> ""
    } else ""
    // Channels are still read when withChannels is false but a codec label exists. For example, a
    // Dolby track with 6 channels still gets "(Dolby 5.1)".
    val channelsLabel = if (!withChannels && codecLabel.isEmpty()) "" else when((this as Track.Audio).channelCount) {
        2 -> "stéréo"
        6 -> "5.1"
        else -> null
    } ?: ""


    // With "Anglais", "Dolby" and "stéréo" the result is "Anglais (Dolby stéréo)". With only
    // channels it is "Anglais (stéréo)". With neither, no parentheses are added.
    return StringBuilder(lang).apply {
        append(if(codecLabel.isNotEmpty() || channelsLabel.isNotEmpty())
            " ($codecLabel${if(codecLabel.isNotEmpty() && channelsLabel.isNotEmpty()) " " else ""}$channelsLabel)" else "")
    }.toString()
}

fun describeTrack(track: MediaTrack, index: Int, withCodec: Boolean = true, withChannels: Boolean = true): String {
    if(track !is TrackItem) {
        return ""
    }
    val codecLabel = if (withCodec && track is AudioTrack) when(track.codec) {
        is DolbyCodec -> "Dolby"
        is AacCodec -> ""
        is MpegCodec -> "MPEG"
        is VorbisCodec -> "Vorbis"
        else -> ""
    } else ""
    val channelsLabel = if (!withChannels && codecLabel.isEmpty()) "" else if (track is AudioTrack) when(track.channelCount) {
        2 -> "stéréo"
        6 -> "5.1"
        else -> null
    } ?: "" else ""

    val lang = when(track) {
        is AudioTrack -> StringBuilder().apply {
            append(when {
                // A forced audio track is labeled "Audio description" whatever its language.
                track.language is OtherLanguage || track.forced -> "Audio description"
                track.language is OriginalVersionLanguage -> "Version originale"
                // The index is zero-based, so index 0 gives "Langue 1".
                track.language is UndefinedLanguage -> String.format("Langue %d", index + 1)
                else -> track.language.codes.first().let { iso -> Locale(iso)
                        .displayLanguage }
            })
            append(if(codecLabel.isNotEmpty() || channelsLabel.isNotEmpty())
                " ($codecLabel${if(codecLabel.isNotEmpty() && channelsLabel.isNotEmpty()) " " else ""}$channelsLabel)" else "")
        }.toString()
        is SubtitleTrack -> StringBuilder().apply {
            // Subtitles get " malentendant" when they carry accessibility flags.
            append(when(track.language) {
                is OtherLanguage -> "Français"
                is UndefinedLanguage -> String.format("Langue %d", index + 1)
                else -> track.language.codes.first().let { iso -> Locale(iso)
                    .displayLanguage }
            })
            // OtherLanguage subtitles are shown as "Français" and always get the hearing-impaired
            // suffix.
            append(if(track.language is OtherLanguage || track.hasAccessibilityFlags) " malentendant" else "")
        }.toString()
    }.formatLabel()

    return lang
}

fun formatTrackName(format: Format, index: Int): String {
    // The 0x40 flag makes both languageOf return "qad" and isSubtitle true, so such a format gets
    // "Français malentendant". With 0x200 alone it gets "Audio description".
    val lang = languageOf(format)?.let { isoToDisplayLanguage(it, (format.roleFlags and 0x40) != 0) }
        ?: String.format("Langue %d", index + 1)
    // Flags are tested in the order 2, 4, 8, and only the first match gives a word. For example,
    // flags 4 and 8 on a 2-channel format give " secondaire stéréo".
    val flags = when {
            (format.roleFlags and 2) != 0 -> " alternatif"
            (format.roleFlags and 4) != 0 -> " secondaire"
            (format.roleFlags and 8) != 0 -> " avec commentaires"
            else -> ""
        }.let { role ->
        when(format.channelCount) {
        2 -> "$role stéréo"
        6 -> "$role 5.1"
        else -> role
        }
    }
    return "$lang$flags";
}

/**
 * Returns the language code of [format], "qaa" for an undetermined language and "qad" when the
 * 0x200 or 0x40 flag is set, or null when the format has no language.
 */
fun languageOf(format: Format): String? {
    if (format.language.isNullOrEmpty()) {
        return null
    }
    // "und" is checked before the role flags, so an undetermined language stays "qaa" even when
    // 0x200 is set.
    if (format.language == "und") {
        return "qaa"
    }
    if ((format.roleFlags and 0x200) != 0) {
        return "qad"
    }
    if ((format.roleFlags and 0x40) != 0) {
        return "qad"
    }
    return format.language
}

/** The track labels as StreamCollector names them. */
object TrackLabels {
    /**
     * This delegates to describeTrack without defaults, so callers must pass both flags.
     */
    fun describe(track: MediaTrack, index: Int, withCodec: Boolean, withChannels: Boolean): String =
        describeTrack(track, index, withCodec, withChannels)
}
