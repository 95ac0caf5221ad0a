package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A new device pairing: the code to enter at [url], shown with a QR code. */
@JsonClass(generateAdapter = true)
data class PairingInfo(
    @Json(name = "pairing_code") val pairingCode: String? = null,
    val url: String? = null,
)
