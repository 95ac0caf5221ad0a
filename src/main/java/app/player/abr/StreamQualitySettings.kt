/*
 * Holds two SingleAbrStreamQuality values, defaultSettings and fallbackToOttSettings, compared by
 * value as a data class.
 */
package app.player.abr

data class StreamQualitySettings(
    val defaultSettings: SingleAbrStreamQuality,
    val fallbackToOttSettings: SingleAbrStreamQuality
)
