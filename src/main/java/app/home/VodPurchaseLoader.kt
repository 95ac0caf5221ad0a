/*
 * Stores the title, expiry timestamp and subtitle for a VOD, taken from a supplied offer or else
 * from the saved purchase for its content ID. It then opens the VOD, passing resume data only for
 * resumable items. A null item goes straight to refreshVodState.
 */
package app.home

import vod.VodItem
import vod.VodOrder

/** Stores the purchase details of [vodItem], taken from [offer] or from the saved purchase, then opens it. */
public suspend fun PageViewModel.loadVodPurchase(vodItem: VodItem?, offer: VodOrder?) {
    if (vodItem == null) {
        refreshVodState()
        return
    }

    val (contentId, resumeData) =
        (
            if (offer != null) {
                vodItem.contentId.also {
                    title = offer.title
                    // The expire date is preferred over the max start date, and the result passes
                    // through filterValidTimestamp before being stored.
                    lastTimestamp = (offer.expireDate ?: offer.maxStartDate).filterValidTimestamp()
                    subtitle = offer.provider?.id
                }
            } else {
                vodItem.contentId.let {
                    val purchase = sharedPrefService.getVodPurchasedFromContentId(it)
                    it.also {
                        title = purchase?.id
                        lastTimestamp = (purchase?.expireDate ?: purchase?.maxStartDate).filterValidTimestamp()
                        subtitle = purchase?.providerId
                    }
                }
            }
        ).let {
            // Resume data is built from programId only when the item is resumable; otherwise
            // openVod gets a null target.
            it to if (vodItem.resumable) ResumableData(vodItem.programId) else null
        }

    openVod(contentId, target = resumeData)
}
