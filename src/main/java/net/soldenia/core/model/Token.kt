/*
 * Models three kinds of token as a sealed hierarchy that shares one nullable expiration value.
 * CanalPlusPlayer fixes its expiration at 24 hours in milliseconds (86,400,000) instead of reading
 * it. The two API token types read it from the JSON "exp" key and override the base property, so
 * callers see the parsed value.
 */
package net.soldenia.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.time.Duration.Companion.hours

sealed class Token(open val expiration: Long? = null) {
    @JsonClass(generateAdapter = true)
    data class CanalPlusPlayer(val passToken: String) :
        Token(expiration = 24.hours.inWholeMilliseconds)

    /**
     * Every property is nullable with a null default, so a missing JSON key leaves it null instead
     * of failing the parse.
     */
    @JsonClass(generateAdapter = true)
    data class ApiAuthToken(
        @Json(name = "exp") override val expiration: Long? = null,
        @Json(name = "report_stats") val reportStats: Boolean? = null,
        @Json(name = "tv_plan") val tvPlan: String? = null,
        val region: String? = null
    ) : Token(expiration)

    @JsonClass(generateAdapter = true)
    data class ApiRightsToken(
        @Json(name = "exp") override val expiration: Long? = null,
        val iat: String? = null,
        @Json(name = "user_id") val userId: String? = null,
        val sid: String? = null,
        val iff: String? = null,
        val ifc: String? = null,
        @Json(name = "has_purchase_code") val hasPurchaseCode: Boolean? = null,
        @Json(name = "has_parental_code") val hasCydaZa: Boolean? = null,
        val rights: Rights? = null,
        @Json(name = "canal_rights") val canalPlusRights: CanalPlusRights? = null,
        val services: List<String>? = null,
        @Json(name = "tv_plan") val tvPlan: String? = null
    ) : Token(expiration)
}
