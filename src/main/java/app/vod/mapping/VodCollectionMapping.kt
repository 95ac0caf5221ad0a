package app.vod.mapping

import app.auth.login.PictureOrientation
import net.soldenia.core.repository.model.VodCollectionType

/**
 * The catalogue row layout (VodCatalogAdapter's holder type) of a VOD home collection: the head is
 * one big picture (playlist row), banners are full-width buttons, trailers a trailer row, portals
 * square logos, contents portrait tiles and the rest landscape tiles.
 */
fun VodCollectionType.toDisplayType(): PictureOrientation = when (this) {
    VodCollectionType.HEAD -> PictureOrientation.PLAYLIST
    VodCollectionType.CONTENTS -> PictureOrientation.PORTRAIT
    VodCollectionType.CONTENT_LANDSCAPE, VodCollectionType.GROUPS -> PictureOrientation.LANDSCAPE
    VodCollectionType.CONTENT_BANNER, VodCollectionType.GROUP_BANNER, VodCollectionType.GRID_BANNER ->
        PictureOrientation.CATALOG_BUTTON
    VodCollectionType.PORTALS -> PictureOrientation.SQUARE
    VodCollectionType.TRAILERS -> PictureOrientation.TRAILER
    VodCollectionType.UNKNOWN -> PictureOrientation.UNKNOWN
}
