/*
 * Builds an ImaAdsLoader from the given configurator and registers a PlayerEventListener on the
 * player when constructed. The tracker holds the state that listener shares and mutates: reusable
 * Timeline.Window and Period objects, the pendingStart flag and the last AdGroupsInfo sent.
 */
package player.ads

import android.content.Context
import android.net.Uri
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import callbacks.AdPositionCallback
import config.ImaConfigurator
import media.AdGroupsInfo
import session.AdEventSink
import session.AdSession

class Media3AdsTracker(
	appContext: Context,
	val player: ExoPlayer,
	prepareIma: ImaConfigurator,
	val adsState: AdSession,
	val listener: AdEventSink,
	val positionCallback: AdPositionCallback
) {
	val window = Timeline.Window()
	val period = Timeline.Period()
	var currentUri: Uri? = null
	var pendingStart: Boolean = true
	val adsLoader: ImaAdsLoader = getImpl(appContext, prepareIma)
	var lastSnapshot: AdGroupsInfo? = null

	private fun addEventListener() {
		player.addAnalyticsListener(PlayerEventListener(this))
	}

	private fun getImpl(
		appContext: Context,
		configuration: ImaConfigurator,
	): ImaAdsLoader {
		val factory = ImaAdsLoader.Builder(appContext)
		configuration.invoke(factory)
		// These settings come after configuration.invoke, so they override anything the
		// configurator set for skip-button focus and for the error and event listeners.
		factory.setFocusSkipButtonWhenAvailable(false)
		factory.setAdErrorListener(AdErrorHandler(0))
		factory.setAdEventListener(AdEventLogger())
		return factory.build()
	}

	init {
		addEventListener()
	}
}
