/*
 * Turns one repository category into a list of UI content items. Each entry is chosen by its type.
 * A replay becomes a ReplayItem, a collection becomes a ReplayCollectionItem holding its own
 * ReplayItems, and a group becomes a UIGroupItem. All of them share the portal's pictures,
 * placeholders, channel id and lock flag. A true flag becomes LockStatus and a false one
 * UnlockStatus.
 */
package app.portal

import android.util.Log
import app.auth.login.LockStatus
import app.auth.login.UnlockStatus
import app.content.ContentItem
import app.ui.model.StrResource
import net.soldenia.core.repository.model.Format
import net.soldenia.core.repository.model.PortalCategory
import net.soldenia.core.repository.model.PortalItemType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.repository.model.PortalPlaceholders
import net.soldenia.androidtv.R

// hasChannelAccess is true when the portal is not free and the channel is not unlocked.
class UIPortalCategory(
    pictures: PortalPictures?,
    placeholders: PortalPlaceholders?,
    portalCategory: PortalCategory,
    channelId: String?,
    hasChannelAccess: Boolean,
    portalId: String?,
) {
    /**
     * A missing category name becomes an empty string.
     */
    val name: String = portalCategory.name ?: ""
    val channelId: String? = channelId
    /**
     * Unknown item types map to null and mapNotNull drops them, and a null entries list yields an
     * empty one.
     */
    val entries: List<ContentItem> =
        portalCategory.entries?.mapNotNull {
            // Inside this initializer, channelId refers to the constructor parameter, which holds
            // the same value as the property.
            when (it.type) {
                PortalItemType.REPLAY -> {
                    // The subtitle is a string resource formatted with the air date, and it exists
                    // only when the replay has a first-air-date string.
                    val firstAirDateStr = it.replay?.firstAirDateStr
                    val subtitle = if (firstAirDateStr != null) StrResource(2131952806, firstAirDateStr) else null
                    // The lock flag goes straight into isLocked, and the item links to this
                    // category's portal id.
                    ReplayItem(
                        contentPictures = it.pictures,
                        program = it.replay,
                        channelId = channelId,
                        isLocked = hasChannelAccess,
                        portalPictures = pictures,
                        firstAiring = subtitle,
                        placeholders = placeholders,
                        portalId2 = portalId
                    )
                }
                // A missing collection still yields an item, with id "", title "", programCount 0,
                // null programs and needCydaZa false.
                PortalItemType.COLLECTION -> {
                    val collection = it.collection
                    // Entries of a collection link to the portal of the item's replay.
                    val replayPortalId = it.replay?.portal?.id
                    // Nested entries get a subtitle only when they have an air date. Images
                    // fall back to the category's wide placeholder.
                    ReplayCollectionItem(
                        id = collection?.id ?: "",
                        channelId = channelId,
                        channelAccess = if (hasChannelAccess) LockStatus else UnlockStatus,
                        title = collection?.title ?: "",
                        programCount = collection?.programCount ?: 0,
                        programs = collection?.entries?.mapTo(ArrayList()) { entry ->
                            ReplayItem(
                                contentPictures = entry.pictures,
                                program = entry.replay,
                                channelId = channelId,
                                isLocked = hasChannelAccess,
                                portalPictures = pictures,
                                firstAiring = entry.replay?.firstAirDateStr?.let { StrResource(2131952806, it) },
                                placeholders = placeholders,
                                portalId2 = replayPortalId
                            )
                        },
                        itemImg = it.pictures?.main ?: placeholders?.wide,
                        previewImg = it.pictures?.preview ?: placeholders?.wide,
                        portalLogo = pictures?.logo,
                        needCydaZa = collection?.needCydaZa ?: false
                    )
                }
                // The group id fills both id and contentId. Format is fixed to REPLAY_COLLECTION,
                // the only flag is the replay_group label, details are hidden, and all descriptive
                // fields stay null. A null portalId becomes "".
                PortalItemType.GROUP -> {
                    UIGroupItem(
                        channelAccess = if (hasChannelAccess) LockStatus else UnlockStatus,
                        title = it.group?.title ?: "",
                        contentId = it.group?.id ?: "",
                        portalId = portalId ?: "",
                        portalType = PortalItemType.GROUP,
                        portalLogo = pictures?.logo,
                        itemImg = it.pictures?.main ?: placeholders?.wide,
                        previewImg = it.pictures?.preview ?: placeholders?.wide,
                        programCount = it.group?.programCount ?: 0,
                        channelId = channelId,
                        id = it.group?.id ?: "",
                        format = Format.REPLAY_COLLECTION,
                        subTitle = null,
                        year = null,
                        parentalRating = null,
                        durationSeconds = null,
                        genre = null,
                        castings = null,
                        description = null,
                        flags = listOf(StrResource(R.string.replay_group)),
                        trailerIds = null,
                        callToAction = null,
                        showDetails = false,
                        needCydaZa = it.group?.needCydaZa ?: false
                    )
                }
                else -> {
                    // One error is logged for each skipped entry, showing its type.
                    Log.e("ReplayDetailsPresenter", "Unkonwn PortalItemType -> ${it.type} ")
                    null
                }
            }
        } ?: emptyList()

    /**
     * Pictures, placeholders and the lock flag are compared only through the entries built from
     * them. hashCode combines the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIPortalCategory) return false
        return name == other.name && channelId == other.channelId && entries == other.entries
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + entries.hashCode()
        return result
    }

    override fun toString(): String = "UIPortalCategory(name=$name, channelId=$channelId, entries=$entries)"
}
