package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Canal plus activation QR code
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CanalPlusActivationQrCode(
        /** Activation header */
        val header: String?,
        /** Activation title */
        val title: String?,
        @field:Json(name = "image_url")
        val imageUrl: String?,
) : Parcelable
