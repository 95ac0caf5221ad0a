// Stand-in for the unserved ad SDK (com.google.ads.interactivemedia): called members only; it serves no ads.
package com.google.ads.interactivemedia.v3.api

/**
 * An event of an ad break, handed to [AdEventListener]s.
 */
interface AdEvent {
    val type: AdEventType
    val adData: Map<String, String>?

    fun interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }

    enum class AdEventType {
        AD_PROGRESS,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        LOG,
        STARTED
    }
}
