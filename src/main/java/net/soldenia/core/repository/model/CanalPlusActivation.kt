package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Canal plus activation
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CanalPlusActivation(
        /** Activation header */
        val header: String?,
        /** Activation title */
        val title: String?,
        @field:Json(name = "image_url")
        val imageUrl: String?,
        @field:Json(name = "legal_mentions")
        val legalMentions: String?,
) : Parcelable
