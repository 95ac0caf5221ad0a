/*
 * Handles IMA ad errors: kind 0 logs the error under the AppMedia3Ima tag while holding
 * LogLock.lock, and any other kind passes the event to IExoPlayer.handleAdError.
 */
package player.ads

import android.util.Log
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import logging.Logger2 as LogLock
import net.soldenia.core.services.player.exoplayer.IExoPlayer

class AdErrorHandler(val kind: Int) : AdErrorEvent.AdErrorListener {
	override fun onAdError(adErrorEvent: AdErrorEvent) {
		when (kind) {
			0 -> {
				val message = "onAdError: ${adErrorEvent.error}"
				synchronized(LogLock.lock) {
					Log.e("AppMedia3Ima", message, null)
				}
			}
			else -> IExoPlayer.handleAdError(adErrorEvent)
		}
	}
}
