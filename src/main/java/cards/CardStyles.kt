package cards

import style.CardStyle

/** Rows of any other collection type: landscape cards. */
object DefaultStyle : CardStyle

/** Rows of banners (content, group and grid banners). */
object BannerStyle : CardStyle

/** Rows of contents, and the promoted (HEAD) row. */
object ContentStyle : CardStyle

/** Rows of partners' portals. */
object PortalStyle : CardStyle

/** Rows of trailers. */
object TrailerStyle : CardStyle
