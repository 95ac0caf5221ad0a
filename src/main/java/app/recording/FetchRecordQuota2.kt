package app.recording

import player.purchase.selection.PurchaseScope
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordQuota

/**
 * A null result makes updateQuotaText leave the description unchanged.
 */
suspend fun PurchaseScope.fetchRecordQuota(): RecordQuota? = UserRepository.getRecordQuota()
