package app.scte35.ads

/** A channel the ad server doesn't serve: no call is made for it before [retryAfterTimeMs] (wall clock). */
data class BindChannelCoroutine(val retryAfterTimeMs: Long)
