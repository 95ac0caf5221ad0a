/*
 * Holds a track Format with its label text and its selection state.
 */
package net.soldenia.core.model

import androidx.media3.common.Format

data class ExoPlayerTrackData(
    val format: Format,
    val text: String,
    val selected: Boolean
)
