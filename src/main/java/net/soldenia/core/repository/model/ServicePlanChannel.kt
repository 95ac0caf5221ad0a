/*
 * Holds one channel entry of a service plan as Moshi decodes it from JSON, with snake_case keys
 * mapped onto Kotlin properties through @Json names. It only carries data, nesting other model
 * types for pictures, stream ids and promos.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the constructor defaults when a key is absent, so every flag reads
 * false except castAllowed, which reads true. An explicit JSON null is accepted only by nullable
 * properties, so enableAntiAdSkipping can end up null despite its false default.
 */
@JsonClass(generateAdapter = true)
data class ServicePlanChannel(
    val id: String? = null,
    @Json(name = "evlevel_id")
    val evlevelId: String? = null,
    val name: String? = null,
    val description: String? = null,
    val adult: Boolean = false,
    val kids: Boolean = false,

    @Json(name = "icon_light")
    val iconLight: String? = null,
    @Json(name = "icon_dark")
    val iconDark: String? = null,
    val color: String? = null,

    val placeholders: ContentPictures? = null,

    @Json(name = "npvr_allowed")
    val npvrAllowed: Boolean = false,
    @Json(name = "startover_allowed")
    val startOverAllowed: Boolean = false,
    @Json(name = "cast_allowed")
    val castAllowed: Boolean = true,
    @Json(name = "free_access")
    val freeAccess: Boolean = false,

    val streams: StreamIds? = null,

    val promos: List<Promo>? = null,

    @Json(name = "mediametrie_serial")
    val mediamatSerial: String? = null,

    @Json(name = "mediametrie_channel_name")
    val mediamatChannelName: String? = null,

    @Json(name = "mediametrie_vcid")
    val mediamatVcid: String? = null,

    @Json(name = "mediamat_live_id")
    val mediamatLiveId: Int? = null,

    @Json(name = "mediamat_replay_id")
    val mediamatReplayId: Int? = null,

    @Json(name = "is_test")
    val isTest: Boolean = false,

    @Json(name = "from_canalplus")
    val isCanalPlusGroup: Boolean = false,

    @Json(name = "rash_timeout")
    val rashTimeout: Int? = null,
    @Json(name = "enable_anti_adskipping")
    val enableAntiAdSkipping: Boolean? = false,
    @Json(name = "canalplus_id")
    val canalPlusId: String? = null,
    @Json(name = "dvb_ids")
    val dvbIds: List<List<String>>? = null,
)
