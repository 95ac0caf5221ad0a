package net.soldenia.androidtv.ui.settings.purchasecode

import app.ui.codes.AccountViewModel
import app.ui.codes.EditPurchaseCodeViewModel
import app.ui.codes.validatePurchaseCodeCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.ChangePurchaseCodeBody

/**
 * The purchase-code screens' requests, in the view models' scopes (on the main thread); each
 * network call runs on the view model's IO dispatcher and reports back to its screen.
 */

/** Asks whether the code is still locked; the screen shows the time left, or unlocks once it is over. */
fun EditPurchaseCodeViewModel.validatePurchaseCode() {
    launch {
        val remainingDelay = retryPolicy.remainingDelay()
        activity.showRemainingDelay(remainingDelay)
    }
}

/** Checks [code] against the current purchase code (EditPurchaseCodeActivity.focusCode gets the answer). */
fun EditPurchaseCodeViewModel.checkActualCode(code: String) {
    launch { validatePurchaseCodeCoroutine(code) }
}

/** Replaces [actualCode] with [newCode]; the screen's onSuccess or onError gets the answer. */
fun EditPurchaseCodeViewModel.submitPurchaseCode(actualCode: String, newCode: String) {
    launch { changeCode(actualCode, newCode) }
}

/** Sets [code] as the purchase code of an account that has none (no current code is sent). */
fun AccountViewModel.createPurchaseCode(code: String) {
    launch { changeCode("", code) }
}

private suspend fun app.ui.codes.PurchaseCodeBaseViewModel.changeCode(actualCode: String, newCode: String) {
    try {
        withContext(ioDispatcher) { userRepository.changePurchaseCode(ChangePurchaseCodeBody(actualCode, newCode)) }
    } catch (e: ApiException) {
        view.onError(e)
        return
    }
    view.onSuccess()
}
