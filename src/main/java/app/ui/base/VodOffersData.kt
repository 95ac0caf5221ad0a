package app.ui.base

import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.repository.model.Vod

/** The VOD whose offers the on-demand player shows for an expired purchase (PlaybackPlayerPresenter.resolveVod). */
data class VodOffersData(
    val pictures: ContentPictures?,
    val vod: Vod?,
    val vodId: String,
)
