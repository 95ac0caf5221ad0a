/*
 * Fetches the record quota on the presenter's dispatcher. A non-null result goes to onSuccess of
 * the presenter's data source, which must be a BaseRecordFragment or the cast throws.
 */
package app.recording

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import player.purchase.selection.PurchaseScope

internal class RecordQuotaRefresh(private val presenter: PurchaseScope) {
    suspend fun refresh() {
        val quota = withContext(presenter.dispatcher) {
            UserRepository.getRecordQuota()
        }
        quota?.let {
            val recordFragment = presenter.dataSource as BaseRecordFragment
            recordFragment.onSuccess(it)
        }
    }

}
