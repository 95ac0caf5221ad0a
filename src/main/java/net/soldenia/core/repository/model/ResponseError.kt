/*
 * Describes an API failure with a code, a message and optional typed details, each read from its
 * own snake_case JSON key. Every property defaults to null, so any key may be absent.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseError(
    val code: String? = null,
    val msg: String? = null,
    @Json(name = "over_quota") val overQuota: OverQuotaError? = null,
    @Json(name = "bad_purchase_code") val badPurchaseCode: BadCodeError? = null,
    @Json(name = "bad_parental_code") val badCydaZa: BadCodeError? = null,
    @Json(name = "code_rate_limit") val codeRateLimit: CodeRateLimit? = null,
    @Json(name = "duplicate_record") val duplicateRecordError: DuplicateRecordError? = null,
    @Json(name = "too_many_devices") val tooManyDevices: TooManyDevicesError? = null,
    @Json(name = "too_many_streams") val tooManyStreams: TooManyStreamsError? = null,
    @Json(name = "bad_origin_network") val badOriginNetwork: BadOriginNetwork? = null,
)
