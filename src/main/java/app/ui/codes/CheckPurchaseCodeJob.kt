/*
 * Suspend job that passes the stored code to the presenter's user repository check and returns its
 * result.
 */
package app.ui.codes

import kotlinx.coroutines.CoroutineScope

/** Check that purchase code is correct */
class CheckPurchaseCodeJob(
    private val presenter: EditPurchaseCodeViewModel,
    private val code: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return presenter.userRepository.checkPurchaseCode(code)
    }
}
