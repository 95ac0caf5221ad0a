package net.soldenia.core.model

import com.google.android.exoplayer2.n

/**
 * Pairs a track format with its label and whether that track is currently selected.
 */
data class TrackData(val format: n, val text: String, val selected: Boolean)
