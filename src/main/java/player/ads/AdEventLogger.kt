/*
 * Logs every IMA ad event type at debug level and, for LOG events, also logs the ad data at info
 * level, each call made under LogLock.lock.
 */
package player.ads

import android.util.Log
import com.google.ads.interactivemedia.v3.api.AdEvent
import logging.Logger2 as LogLock

class AdEventLogger : AdEvent.AdEventListener {
	override fun onAdEvent(adEvent: AdEvent) {
		val message = "onAdEvent: ${adEvent.type}"
		synchronized(LogLock.lock) {
			Log.d("AppMedia3Ima", message, null)
		}
		when (adEvent.type) {
			AdEvent.AdEventType.LOG -> {
				val adData = "${adEvent.adData}"
				synchronized(LogLock.lock) {
					Log.i("AppMedia3Ima", adData, null)
				}
			}

			else -> {
			}
		}
	}

}
