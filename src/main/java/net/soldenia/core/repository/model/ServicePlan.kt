/*
 * Holds a service plan decoded from JSON by a generated Moshi adapter. Every property is nullable
 * and defaults to null, so absent keys stay null, and @Json maps the snake_case keys.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServicePlan(
    val channels: Map<String, ServicePlanChannel>? = null,
    @Json(name = "channel_list")
    val channelList: List<ChannelNumberInfo>? = null,
    val packs: Map<String, Pack>? = null,
    val portals: Map<String, Portal>? = null,
    @Json(name = "vod_providers")
    val vodProviders: Map<String, Provider>? = null,
    val canal: CanalServicePlan? = null,
    @Json(name = "inapp")
    val inApp: List<InAppPurchaseOffer>? = null,
)
