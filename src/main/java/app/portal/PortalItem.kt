package app.portal

import app.content.ContentItem
import net.soldenia.core.repository.model.PortalItemType

/**
 * A tile of a portal row (a group or a collection): its id, what it opens ([portalType]) and the
 * portal's logo shown on it.
 */
interface PortalItem : ContentItem {
    val id: String
    val portalLogo: String?
    val portalType: PortalItemType
}
