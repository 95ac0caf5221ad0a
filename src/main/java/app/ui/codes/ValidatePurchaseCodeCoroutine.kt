/*
 * Checks a code on the IO dispatcher and passes the result to the activity's focusCode on the main
 * dispatcher, while an ApiException goes to handleError instead.
 */
package app.ui.codes

import net.soldenia.core.repository.ApiException
import kotlinx.coroutines.withContext

suspend fun EditPurchaseCodeViewModel.validatePurchaseCodeCoroutine(code: String) {
    try {
        val isValidCode = withContext(ioDispatcher) {
            userRepository.checkPurchaseCode(code)
        }

        withContext(mainDispatcher) {
            activity.focusCode(isValidCode)
        }
    } catch (e: ApiException) {
        withContext(mainDispatcher) {
            handleError(e)
        }
    }
}
