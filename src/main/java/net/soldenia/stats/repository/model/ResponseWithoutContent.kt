package net.soldenia.stats.repository.model

import com.squareup.moshi.JsonClass

/**
 * Stats repository response DTO without content
 *
 * @property success True if request is success else false
 * @property error [ResponseError] object if request fail, else null
 */
@JsonClass(generateAdapter = true)
data class ResponseWithoutContent(
    val success: Boolean = false,
    val error: ResponseError? = null,
)
