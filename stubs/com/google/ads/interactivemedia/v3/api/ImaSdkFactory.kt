// Stand-in for the unserved ad SDK (com.google.ads.interactivemedia): called members only; it serves no ads.
package com.google.ads.interactivemedia.v3.api

/**
 * The SDK's shared factory; each request it makes is a new, empty [AdsRequest].
 */
class ImaSdkFactory private constructor() {
    fun createAdsRequest(): AdsRequest = object : AdsRequest {}

    companion object {
        private val instance = ImaSdkFactory()

        @JvmStatic
        fun getInstance(): ImaSdkFactory = instance
    }
}
