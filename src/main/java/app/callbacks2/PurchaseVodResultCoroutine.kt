/*
 * Buys a VOD offer on the presenter's background dispatcher and reports to the code screen held as
 * the presenter's target. A purchase with an id opens the confirmation and is saved in shared
 * preferences; any other result shows the need-PIN error.
 */
package app.callbacks2

import android.util.Log
import app.cydaza.CydaZaViewModel
import app.ui.model.StrResource
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.core.services.SharedPrefService

suspend fun purchaseVodResult(
    presenter: CydaZaViewModel,
    vodId: String,
    offerId: String,
    rightToken: Int
) {
    try {
        val result = withContext(presenter.dispatcher) {
            UserRepository.purchaseVod(vodId, offerId, rightToken)
        }

        Log.d("VodPurchaseCodePresenter", "purchaseVod success")

        val vodPurchase = result.vodPurchase
        val orderId = vodPurchase?.id

        // presenter.target must be a VodPurchaseCodeFragment in both branches, or the cast throws
        // ClassCastException.
        if (vodPurchase != null && orderId != null) {
            (presenter.target as VodPurchaseCodeFragment)
                .handlePurchaseSuccess(result)

            SharedPrefService.addVodPurchased(
                VodPurchase(
                    id = orderId,
                    contentId = vodPurchase.vod?.contentId.orEmpty(),
                    expireDate = vodPurchase.expireDate,
                    maxStartDate = vodPurchase.maxStartDate
                )
            )
        } else {
            (presenter.target as VodPurchaseCodeFragment)
                .showError(StrResource(R.string.vod_purchase_info_need_pin))
        }
    } catch (e: ApiException) {
        // Only ApiException is caught here; any other exception reaches the coroutine that
        // launched this.
        presenter.handlePurchaseError(e)
    }
}
