// Stand-in for the unserved ad SDK (com.google.ads.interactivemedia): called members only; it serves no ads.
package com.google.ads.interactivemedia.v3.api

/**
 * A request for ads, made by [ImaSdkFactory.createAdsRequest].
 */
interface AdsRequest
