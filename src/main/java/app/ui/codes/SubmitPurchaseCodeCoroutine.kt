/*
 * Sends the old and new codes to the repository on the IO dispatcher, then reports success or
 * failure to the view on the main dispatcher.
 */
package app.ui.codes

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChangePurchaseCodeBody

suspend fun PurchaseCodeBaseViewModel.submitPurchaseCodeCoroutine(oldCode: String, newCode: String) {
    try {
        withContext(ioDispatcher) {
            userRepository.changePurchaseCode(ChangePurchaseCodeBody(oldCode, newCode))
        }

        withContext(mainDispatcher) {
            view.onPurchaseCodeChanged()
        }
    } catch (cause: ApiException) {
        withContext(mainDispatcher) {
            view.showError(cause)
        }
    }
}
