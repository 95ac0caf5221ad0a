package player.ads

import android.content.Context
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import callbacks.AdPositionCallback
import config.ImaConfigurator
import engine.PlayerEngine
import imaloader.AdsLoaderWrapper
import imaloader.LoaderBuilder
import imaloader.LoaderConfig
import media.AdGroupsInfo
import session.AdEventSink
import session.AdSession
import timeline.PeriodInfo
import timeline.WindowInfo

/**
 * Builds the IMA ads loader and registers a PlayerEventListener on the player during construction.
 */
class Media3AdsTracker(
	appContext: Context,
	val player: ExoPlayer,
	prepareIma: ImaConfigurator,
	val adsState: AdSession,
	val listener: AdEventSink,
	val positionCallback: AdPositionCallback
) {
	val window = WindowInfo()
	val period = PeriodInfo()
	var currentUri: Uri? = null
	var pendingStart: Boolean = true
	/**
	 * The init block comes after every property, so the listener is added once window, period and
	 * adsLoader are set.
	 */
	val adsLoader: AdsLoaderWrapper = getImpl(appContext, prepareIma)
	var lastSnapshot: AdGroupsInfo? = null

	private fun addEventListener() {
		(player as PlayerEngine).addAnalyticsListener(PlayerEventListener(this))
	}

	private fun getImpl(
		appContext: Context,
		configuration: ImaConfigurator,
	): AdsLoaderWrapper {
		val factory = LoaderBuilder(appContext)
		// The caller's configurator runs first; the skip-button focus and both listeners set after
		// it always override its values.
		configuration.invoke(factory)
		factory.focusSkipButtonWhenAvailable = false
		factory.adErrorListener = AdErrorHandler(0)
		factory.adEventListener = AdEventLogger()
		return AdsLoaderWrapper(
			factory.context,
			LoaderConfig(
				factory.adPreloadTimeoutMs,
				factory.vastLoadTimeoutMs,
				factory.mediaLoadTimeoutMs,
				factory.focusSkipButtonWhenAvailable,
				factory.playAdBeforeStartPosition,
				factory.mediaBitrate,
				factory.adErrorListener,
				factory.adEventListener
			),
			factory.imaFactory
		)
	}

	init {
		addEventListener()
	}
}
