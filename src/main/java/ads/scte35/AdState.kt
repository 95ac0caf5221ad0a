/*
 * Pairs an ad marker with its state, such as STATE_READY.
 */
package ads.scte35

import admodel.ScteAdMarkerAlt

data class AdState(
    val ad: ScteAdMarkerAlt,
    val state: AdStateValue,
)
