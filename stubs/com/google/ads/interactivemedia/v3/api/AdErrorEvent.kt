// Stand-in for the unserved ad SDK (com.google.ads.interactivemedia): called members only; it serves no ads.
package com.google.ads.interactivemedia.v3.api

/**
 * An ad error, handed to [AdErrorListener]s.
 */
interface AdErrorEvent {
    val error: AdError

    fun interface AdErrorListener {
        fun onAdError(adErrorEvent: AdErrorEvent)
    }
}

/**
 * Why an ad could not be loaded or played.
 */
class AdError(message: String) : Exception(message)
