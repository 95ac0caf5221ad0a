/*
 * Holds a title, legal text, a QR code string and QrCodeInfos, all null by default. qr_code and
 * qr_code_infos are the JSON names of the last two.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppleTvPlusData(
    val title: String? = null,
    val legal: String? = null,
    @Json(name = "qr_code") val qrCode: String? = null,
    @Json(name = "qr_code_infos") val qrCodeInfos: QrCodeInfos? = null,
)
