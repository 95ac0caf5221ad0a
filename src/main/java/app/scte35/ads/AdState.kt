/*
 * Pairs one fetched ad with its state in the downloader's bookkeeping.
 */
package app.scte35.ads

import app.scte35.Scte35Ad

data class AdState(
    val ad: Scte35Ad,
    val state: ProfileNotFoundEvent
)
