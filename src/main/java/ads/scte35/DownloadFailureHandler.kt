/*
 * Matches the errorCallback type of Scte35AdMetadataHandler. It builds error URLs from the
 * marker's tracking error URLs and the exception, then starts one tracker call per URL. An empty
 * result makes no calls.
 */
package ads.scte35

import admodel.ScteAdMarkerAlt
import net.soldenia.player.media3.ads.scte35.error.VastException

class DownloadFailureHandler(
    private val receiver: Scte35MetadataHandler,
) : Function2<ScteAdMarkerAlt, VastException.DownloadException, Unit> {
    override fun invoke(adMarker: ScteAdMarkerAlt, exception: VastException.DownloadException): Unit =
        receiver.errorUrlBuilder.buildErrorUrls(adMarker.tracking.errorUrls, exception)
            .forEach { url ->
                receiver.adServerHandler.callAdTracker(url)
            }
}
