package app.callbacks

import android.media.tv.TvTrackInfo

/**
 * An entry of the DVB test screen's audio or subtitle spinner: the input's track of [type], or,
 * with a null [trackInfo], the "no subtitles" entry. The spinner shows [toString].
 */
class Track(val trackInfo: TvTrackInfo?, val type: Int) {
    override fun toString(): String = trackInfo?.let { it.language ?: it.id } ?: "-"
}
