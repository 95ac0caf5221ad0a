package app.progress

import app.auth.login.ImageSize
import java.io.Serializable
import java.util.Date

/**
 * What a progress ring around a channel logo shows: the programme's [start] and [end] (null when
 * there is no programme, and then no progress), the logo address template and the size to fetch
 * it in, and the ring's colour.
 */
data class ProgressRingData(
    val start: Date?,
    val end: Date?,
    val channelLogo: String?,
    val channelLogoSize: ImageSize,
    val color: String?,
) : Serializable
