package app.scte35.ads

import androidx.media3.exoplayer.source.MediaSource
import app.scte35.Scte35Ad

/**
 * An ad break of the SCTE-35 ads player: when it starts (0 until scheduled), whether it is
 * running, its ads, their media sources keyed by ad sequence, and the sources already given to
 * the ads player.
 */
data class PlaylistData(
    val startTimeMs: Long,
    val inAdBreak: Boolean,
    val ads: List<Scte35Ad>,
    val mediaSources: Map<Int?, MediaSource>,
    val preparedMediaSources: List<MediaSource>,
)
