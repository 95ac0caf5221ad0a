package cards

import app.vod.VodItem2

/**
 * A card of a collection row (banner, landscape or portrait): the image it shows and the VOD item
 * it opens, which may be null.
 */
abstract class BadgeEntry(open val content: VodItem2?) {
    abstract val visualUrl: String
}
