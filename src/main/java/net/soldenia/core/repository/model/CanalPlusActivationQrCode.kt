package net.soldenia.core.repository.model

import L8.o
import L8.s_2
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Canal plus activation QR code
 */
@Parcelize
@s_2(generateAdapter = true)
data class CanalPlusActivationQrCode(
        /** Activation header */
        val header: String?,
        /** Activation title */
        val title: String?,
        @field:o(name = "image_url")
        val imageUrl: String?,
) : Parcelable
