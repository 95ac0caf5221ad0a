package app.home2

import app.auth.login.ImageSize
import app.auth.login.PictureOrientation
import app.ui.model.Str
import app.vod.VodItem2
import cards.BadgeEntry
import cards.BadgeGroup
import cards.Banner
import cards.Landscape
import cards.Portrait
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodCollectionType

/**
 * A collection of a VOD partner's page as a titled row of cards (the body that CollectionMapper
 * holds): banner collections give W1920 banners of their groups and grids, other collections a
 * portrait card (H320) per content and a landscape card (H320) per group or grid. A missing title
 * is empty; a missing picture gives an empty address.
 */
fun VodCollection.mapContent(): BadgeGroup {
    val isBanner = type == VodCollectionType.CONTENT_BANNER || type == VodCollectionType.GROUP_BANNER ||
        type == VodCollectionType.GRID_BANNER
    val cards = entries.orEmpty().map<_, BadgeEntry> { vodItem ->
        when {
            isBanner -> {
                val item = VodItem2(vodItem.pictures, vodItem.group, vodItem.grid)
                Banner(item.imageUrl?.let { FormattedImgUrl(it, ImageSize.W1920).value } ?: "", item, item.title)
            }
            vodItem.group == null && vodItem.grid == null -> {
                val item = VodItem2(vodItem.pictures, vodItem.vod, PictureOrientation.PORTRAIT)
                Portrait(item.imageUrl?.let { FormattedImgUrl(it, ImageSize.H320).value } ?: "", item, item.title)
            }
            else -> {
                val item = VodItem2(vodItem.pictures, vodItem.group, vodItem.grid)
                Landscape(item.imageUrl?.let { FormattedImgUrl(it, ImageSize.H320).value } ?: "", item, item.title)
            }
        }
    }
    return BadgeGroup(Str(title ?: ""), cards)
}
