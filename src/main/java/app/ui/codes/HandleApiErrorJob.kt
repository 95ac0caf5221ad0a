/*
 * Suspend job that forwards its stored API exception to the presenter's error handler; the scope
 * argument goes unused.
 */
package app.ui.codes

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.ApiException

class HandleApiErrorJob(
    private val presenter: EditPurchaseCodeViewModel,
    private val error: ApiException
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        presenter.handleError(error)
    }

}
