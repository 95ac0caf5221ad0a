/*
 * Wraps the repository's no-code VOD purchase in a suspend block, so callers can run it on a
 * chosen dispatcher with withContext.
 */
package app.callbacks2

import kotlinx.coroutines.CoroutineScope
import net.soldenia.core.repository.model.VodOrderItem
import app.cydaza.CydaZaViewModel

internal fun CydaZaViewModel.purchaseVodNoCodeBlock(
    offerId: String,
    price: Int
): suspend CoroutineScope.() -> VodOrderItem = {
    userRepository.purchaseVodNoCode(offerId, price)
}
