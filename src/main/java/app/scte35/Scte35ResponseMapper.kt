/*
 * Turns a Retrofit response whose body is a Scte35AdResponseApiModel into a Result holding ads
 * keyed by integer index, or into a failure that says why. parseResponse checks the HTTP status,
 * then the body's success flag. It then either maps each ad through toAd or converts the body's
 * error block into an ApiException. Any exception raised along the way, including a failed cast of
 * the body, is caught and returned as a failure instead of being thrown.
 */
package app.scte35

import net.soldenia.player.media3.ads.scte35.network.ApiException
import net.soldenia.player.media3.ads.scte35.network.HttpException
import net.soldenia.player.media3.ads.scte35.network.api.ChannelNotSupportedInfo
import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35AdResponseApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35ErrorApiModel
import net.soldenia.player.media3.ads.scte35.network.api.Scte35ResultApiModel
import playererrors.ApiErrorDetails
import playererrors.ChannelNotSupportedError
import playererrors.GenericError
import retrofit2.Response

class Scte35ResponseMapper {
    fun parseResponse(response: Response<*>): Result<Map<Int, Scte35Ad>> {
        return try {
            // A non-2xx status skips the body and fails with an HttpException naming the code,
            // message and request URL.
            if (response.raw().isSuccessful) {
                (response.body() as Scte35AdResponseApiModel?)?.let { responseModel: Scte35AdResponseApiModel ->
                    val result: Scte35ResultApiModel? = responseModel.result
                    // A null success flag counts as unsuccessful, the same as false.
                    if (responseModel.success == true) {
                        if (result?.ads != null) {
                            val resultMap: Map<Int, Scte35Ad> = buildMap {
                                // Ads that toAd rejects are skipped without failing the result,
                                // and a later entry with the same integer index replaces an
                                // earlier one. An empty ads map still succeeds with an empty map.
                                for ((index, ad) in result.ads) {
                                    val indexInt = index.toInt()
                                    val mappedAd: Scte35Ad =
                                        ad.toAd(indexInt) ?: continue
                                    put(indexInt, mappedAd)
                                }
                            }
                            Result.success(resultMap)
                        } else {
                            // Success with no result or no ads is a failure, not an empty map.
                            Result.failure(Exception("No data"))
                        }
                    } else {
                        val errorResult: Scte35ErrorApiModel? = responseModel.error
                        if (errorResult != null) {
                            val channelNotSupportedErrorInfo: ChannelNotSupportedInfo? = errorResult.channelNotSupportedInfo
                            // A channel-not-supported block counts only when it carries
                            // backOffSeconds; otherwise the shared generic error is used.
                            val error: ApiErrorDetails = if (channelNotSupportedErrorInfo?.backOffSeconds != null) {
                                ChannelNotSupportedError(channelNotSupportedErrorInfo.backOffSeconds)
                            } else {
                                GenericError.instance
                            }
                            // A missing error code or message becomes an empty string.
                            Result.failure(ApiException(errorResult.code ?: "", errorResult.message ?: "", error))
                        } else {
                            Result.failure(Exception("Unsuccessful with no error"))
                        }
                    }
                } ?: Result.failure(Exception("Empty response body"))
            } else {
                Result.failure(HttpException("HTTP call failed with code=${response.raw().code}, message='${response.raw().message}' for ${response.raw().request.url}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    internal fun Scte35AdApiModel.toAd(index: Int): Scte35Ad? {
        // Returns null when either the creative's duration or its media URL is missing.
        return creative.durationSeconds?.let longApply@{ durationSecs: Long ->
            val mediaUrl: String = creative.url ?: return@longApply null
            // The id joins index and duration, so index 2 with 30 seconds gives 2_30. Event URLs
            // are looked up by fixed keys, and an absent key or null errorUrls gives an empty
            // list.
            Scte35Ad(
                id = "${index}_${durationSecs}",
                index = index,
                durationSecs = durationSecs,
                mediaUrl = mediaUrl,
                eventUrls = Scte35AdEventUrls(
                    errorUrls = errorUrls ?: listOf(),
                    mediaStartUrls = eventsUrls["start"] ?: listOf(),
                    mediaFirstQuartileUrls = eventsUrls["firstQuartile"] ?: listOf(),
                    mediaMidPointUrls = eventsUrls["midpoint"] ?: listOf(),
                    mediaThirdQuartileUrls = eventsUrls["thirdQuartile"] ?: listOf(),
                    mediaCompleteUrls = eventsUrls["complete"] ?: listOf()
                )
            )
        }
    }

    companion object {
        /**
         * Shared mapper; it holds no state, so one instance serves every caller.
         */
        val instance: Scte35ResponseMapper = Scte35ResponseMapper()
    }
}
