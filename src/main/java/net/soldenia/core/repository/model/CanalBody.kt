package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A player event reported to the Canal+ audience log: the event, the channel and the time code. */
@JsonClass(generateAdapter = true)
data class CanalBody(
    @Json(name = "act_key") val actKey: CanalActKey? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    @Json(name = "time_code") val timeCode: Long? = null,
)
