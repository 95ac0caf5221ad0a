package net.soldenia.core.model

import z2.p_2

/**
 * Data class equality compares format, text and selected all together.
 */
data class ExoPlayerTrackData(
    val format: p_2,
    val text: String,
    val selected: Boolean
)
