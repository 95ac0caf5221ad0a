package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Startup message announcing the end of the DSL line: texts, a QR code to follow and the shutdown
 * date (epoch seconds). The texts are read as given (null when absent); the button, QR code and
 * date default to null, as the generated adapter fills them.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class DslShutdown(
    val header: String?,
    val title: String?,
    @Json(name = "msg") val message: String?,
    @Json(name = "button_text") val button: String? = null,
    @Json(name = "qr_code_url") val qrCode: String? = null,
    @Json(name = "shutdown_date_ts") val shutdownTimestamp: Long? = null,
) : Parcelable
