/*
 * Wraps one ad fetch for a video id, an ad index, an ad id and an optional duration, and returns
 * the caller's result unchanged.
 */
package ads.scte35

internal class FetchAdsRequestJob(
    private val scte35AdServerHandler: Scte35AdServerHandler,
    private val id: String,
    private val answerIndex: Int,
    private val adID: String,
    private val durationString: String?,
) {
    suspend operator fun invoke() =
        scte35AdServerHandler.serverCaller.t(id, answerIndex, adID, durationString)
}
