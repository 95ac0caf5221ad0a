package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Startup message announcing the end of the DSL line: texts, a QR code to follow and the shutdown
 * date (epoch seconds). Every field defaults to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class DslShutdown(
    val header: String? = null,
    val title: String? = null,
    @Json(name = "msg") val message: String? = null,
    @Json(name = "button_text") val button: String? = null,
    @Json(name = "qr_code_url") val qrCode: String? = null,
    @Json(name = "shutdown_date_ts") val shutdownTimestamp: Long? = null,
) : Parcelable
