/*
 * Holds the ad states of one upid, kept per upid in the downloader's adsState.
 */
package app.scte35.ads

data class UpidState(
    val adsStates: ArrayList<AdState>
)
