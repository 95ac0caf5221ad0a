/*
 * Holds the subscription_deeplink value of a service plan, which CanalServicePlanJsonAdapter reads
 * and writes.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CanalServicePlan(
        @Json(name = "subscription_deeplink")
        val subscriptionDeeplink: String? = null
)
