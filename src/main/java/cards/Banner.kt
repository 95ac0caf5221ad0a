/*
 * Banner card data: an image URL, an optional title and the VodItem2 passed to BadgeEntry.
 */
package cards

import app.vod.VodItem2

data class Banner(
    override val visualUrl: String,
    override val content: VodItem2,
    val title: String?,
) : BadgeEntry(content)
