/*
 * Decides whether the user has a purchase code, trusting a true token without asking the
 * repository.
 */
package app.evlevel.signature

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.RightsToken
import net.soldenia.core.repository.UserRepository

private const val LOGTAG = "PurchaseCodeService"

suspend fun validatePurchaseCode(
    rightsToken: RightsToken,
    ioDispatcher: CoroutineDispatcher,
    userRepository: UserRepository,
): Boolean {
    var purchaseCode = rightsToken.hasPurchaseCode
    if (!purchaseCode) {
        // Only a false token triggers the lookup. If the repository then says true, the token
        // disagrees with it, so the token is invalidated and true is returned.
        purchaseCode = withContext(ioDispatcher) { fetchPurchaseCodeState(userRepository) }
        if (purchaseCode) (Log.v(LOGTAG, "Inconsistency in right token, invalidate it"))
            .also { rightsToken.invalidate() }
    }

    return purchaseCode
}
