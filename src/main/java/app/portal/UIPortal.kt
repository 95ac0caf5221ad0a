/*
 * Builds the UI model of one portal from a repository Portal and its channel. Missing id and name
 * become empty strings, and missing pictures become an empty PortalPictures. Each repository
 * category becomes a UIPortalCategory that shares the portal's images, placeholders and id plus a
 * lock flag. Equality and hashing compare values rather than identity.
 */
package app.portal

import app.auth.login.UnlockStatus
import net.soldenia.core.model.ChannelData
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalPictures

class UIPortal(
        channelData: ChannelData,
        portal: Portal,
) {
    val id: String = portal.id ?: ""
    val name: String = portal.name ?: ""
    val channel: ChannelData = channelData
    val pictures: PortalPictures = portal.pictures ?: PortalPictures(null, null)
    val portalPlaceholders = portal.placeholders
    val accessType = portal.accessType
    /**
     * The lock flag is true unless the portal is FREE or the channel access is UnlockStatus. A
     * paid portal on a locked channel gives true. The raw, possibly null pictures are passed, not
     * the defaulted ones. No categories gives null.
     */
    val categories: List<UIPortalCategory>? = portal.categories?.map {
        UIPortalCategory(
                portal.pictures,
                portal.placeholders,
                it,
                channelData.id,
                portal.accessType != PortalAccessType.FREE && channelData.access != UnlockStatus,
                portal.id
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIPortal) return false
        return id == other.id && name == other.name && channel == other.channel && pictures == other.pictures
                && portalPlaceholders == other.portalPlaceholders && accessType == other.accessType
                && categories == other.categories
    }

    /**
     * This uses the same seven properties as equals, so equal portals always hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + pictures.hashCode()
        result = 31 * result + (portalPlaceholders?.hashCode() ?: 0)
        result = 31 * result + (accessType?.hashCode() ?: 0)
        result = 31 * result + (categories?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "UIPortal(id=$id, name=$name, channel=$channel, pictures=$pictures, portalPlaceholders=$portalPlaceholders, accessType=$accessType, categories=$categories)"
}
