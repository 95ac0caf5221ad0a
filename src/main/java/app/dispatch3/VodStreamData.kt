package app.dispatch3

import net.soldenia.core.model.OttStreamPlayerSourceUrl

/** A VOD channel's background image and its barker video, played in place of a live stream. */
data class VodStreamData(
    val background: String?,
    val barker: OttStreamPlayerSourceUrl?,
)
