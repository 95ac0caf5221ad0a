package app.recording

import player.purchase.selection.PurchaseScope
import net.soldenia.core.repository.UserRepository

/**
 * The success flag decides whether updateQuotaThenFinish leaves the screen or stays on it.
 */
suspend fun PurchaseScope.updateRecordQuota(quota: Int):Boolean {
    return UserRepository.updateRecordQuota(quota)
}
