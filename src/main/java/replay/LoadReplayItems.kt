/*
 * Turns the replay repository's home tiles into list items. A tile wrapping a portal tile becomes
 * a ReplayTile, otherwise one wrapping a home tile becomes a ReplayHomeTile. Portal tiles whose
 * portal isn't found are dropped unless marked incoming.
 */
package replay

import app.lock.LockCornerState
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.model.PortalAccessType
import net.soldenia.core.repository.model.PortalPictures
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import app.portal.PortalItemSummary
import app.portal.ReplayHomeTile
import app.portal.ReplayTile

internal suspend fun loadReplayItems(homeId: String?): List<PortalItemSummary>? {
    // A null repository result gives null rather than an empty list, and tiles carrying neither
    // part are skipped by mapNotNull.
    return ReplayRepository.getHomeTiles(homeId)?.mapNotNull { tile ->
        tile.tile?.let { innerTile ->
            val portal = innerTile.portalId?.let { PortalService.getPortalById(it) }
            // The lock corner is set only for pay portals whose local channel access reports promo
            // eligibility. A missing portal, channel or access leaves it unlocked.
            var isLock = LockCornerState.UNLOCK
            if (portal?.accessType == PortalAccessType.PAY) {
                ChannelEpgService.getLocalChannel(portal.channelId)?.access?.let {
                    if (it.isPromoEligible()) isLock = LockCornerState.LOCK
                }
            }
            ReplayTile(
                innerTile.id ?: "",
                innerTile.name,
                innerTile.pictures ?: PortalPictures(),
                innerTile.needCydaZa ?: false,
                isLock,
                innerTile.externalLinks,
                portal,
                innerTile.incoming ?: false
            )
        }
            ?: tile.homeTile?.let {
                ReplayHomeTile(
                    it.id ?: "",
                    it.name,
                    it.pictures ?: PortalPictures(),
                    it.needCydaZa ?: false,
                    LockCornerState.UNLOCK
                )
            }
    }?.filterNot { tile -> tile is ReplayTile && tile.portal == null && !tile.incoming }
}
