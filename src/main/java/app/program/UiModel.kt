package app.program

import app.ui.model.Item2
import app.ui.model.UiChannel
import app.ui.model.UiImages

/**
 * The header of a multi-programme page (a series, a collection): its title, the items drawn from
 * its global data, its images, and the channel when the page belongs to one.
 */
data class UiModel(
    val title: String,
    val synopsis: List<Item2>,
    val imageUrls: UiImages,
    val channel: UiChannel? = null,
)
