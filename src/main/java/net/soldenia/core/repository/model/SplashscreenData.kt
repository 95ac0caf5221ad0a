/*
 * Models a splash screen: two pictures, a display time, a recurrence duration and a list of
 * buttons, each with a type, label, focus flag and deeplink. The buttons default to an empty list,
 * while every other property defaults to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Splashscreen data
 */
@JsonClass(generateAdapter = true)
data class SplashscreenData(
    val pictures: SplashPictures? = null,
    @Json(name = "display_time") val displayTime: Long? = null,
    @Json(name = "recurrence_duration") val recurrenceDuration: Long? = null,
    val buttons: List<Button>? = listOf()
) {
    /**
     * Button data
     */
    @JsonClass(generateAdapter = true)
    data class Button(
        val type: Type? = null,
        val label: String? = null,
        val focused: Boolean? = null,
        val deeplink: String? = null
    ) {
        /**
         * Possible button types
         */
        enum class Type {
            /**
             * Moshi's enum adapter accepts only these JSON names, so close_splashscreen maps to
             * CLOSE, and any other string makes parsing fail.
             */
            @Json(name = "close_splashscreen") CLOSE,
            @Json(name = "link") LINK,
            @Json(name = "subscribe") SUBSCRIBE
        }
    }
}
