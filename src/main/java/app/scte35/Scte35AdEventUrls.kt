/*
 * Tracking URLs of one ad, grouped by playback event, each list non-null.
 */
package app.scte35

data class Scte35AdEventUrls(
    val errorUrls: List<String>,
    val mediaStartUrls: List<String>,
    val mediaFirstQuartileUrls: List<String>,
    val mediaMidPointUrls: List<String>,
    val mediaThirdQuartileUrls: List<String>,
    val mediaCompleteUrls: List<String>,
)
