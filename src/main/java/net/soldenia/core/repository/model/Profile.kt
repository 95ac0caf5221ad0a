package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A profile of the account: its name, avatar (shape key, colour, tone and picture address
 * template [url]), gender and age range, and its playback and display settings. A profile still
 * to be created has no id. Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Profile(
    val id: String? = null,
    val name: String? = null,
    @Json(name = "avatar_color") val avatarColor: String? = null,
    val avatar: String? = null,
    @Json(name = "avatar_tone") val avatarTone: String? = null,
    val url: String? = null,
    val gender: String? = null,
    @Json(name = "age_range") val ageRange: String? = null,
    @Json(name = "audio_language") val audioLanguage: AudioLanguage? = null,
    @Json(name = "subtitle_language") val subtitleLanguage: SubtitleLanguage? = null,
    val appearance: Appearance? = null,
) : Parcelable {
    /** The name shown for the profile. */
    val username: String? get() = name
}
