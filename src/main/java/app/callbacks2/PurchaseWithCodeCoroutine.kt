/*
 * Runs a VOD purchase without a code on the I/O dispatcher and turns the result into calls on the
 * view. Only an order that carries an id counts as a success: it is passed to the view and stored
 * in shared preferences. ApiException codes choose between creating a purchase code, opening code
 * entry for the current offer, or showing a mapped message.
 */
package app.callbacks2

import android.content.Intent
import com.bumptech.glide.d_2
import errors.toErrorMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.R
import net.soldenia.androidtv.ui.settings.purchasecode.CreatePurchaseCodeActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.VodPurchase
import app.ui.model.StrResource
import app.cydaza.CydaZaViewModel

internal fun CydaZaViewModel.purchaseVodBlock(
    offerId: String,
    price: Int
): suspend CoroutineScope.() -> Unit = {
    try {
        val purchase = withContext(ioDispatcher, purchaseVodNoCodeBlock(offerId, price))
        val vodOrder = purchase.vodPurchase
        val vodId = vodOrder?.id
        if (vodOrder != null && vodId != null) {
            view.onPurchaseCompleted(purchase)
            sharedPrefService.addVodPurchased(
                VodPurchase(
                    vodId,
                    vodOrder.vod?.contentId.orEmpty(),
                    vodOrder.expireDate,
                    maxStartDate = vodOrder.maxStartDate
                )
            )
        } else {
            d_2.c0(view, StrResource(R.string.global_generic_error))
        }
    } catch (e: ApiException) {
        // Other exception types are not caught here and propagate out of the block.
        when (e.code) {
            "undefined_purchase_code" ->
                view.purchaseCodeLauncher.launch(
                    Intent(view.context, CreatePurchaseCodeActivity::class.java)
                )
            "purchase_code_required" -> view.showOfferPicker(view.currentOffer)
            else -> d_2.c0(view, e.toErrorMessage())
        }
    }
}
