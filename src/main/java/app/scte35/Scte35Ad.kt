/*
 * One mapped ad with its slot index, duration, media and tracking URLs.
 */
package app.scte35

data class Scte35Ad(val id: String, val index: Int, val durationSecs: Long, val mediaUrl: String, val eventUrls: Scte35AdEventUrls)
