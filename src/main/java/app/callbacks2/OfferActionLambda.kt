/*
 * Runs one of two actions for a purchase-validation fragment: kind 0 buys the current offer with a
 * code, and any other kind triggers the activity's back press.
 */
package app.callbacks2

import app.utils.offerIdWithPrice

class OfferActionLambda(private val owner: VodPurchaseValidationFragment, private val kind: Int) : Function0<Unit?> {

    override fun invoke(): Unit? {
        when (kind) {
            0 -> {
                val offerId = owner.currentOffer?.id
                val price = owner.currentOffer?.price
                // Returns null when offerIdWithPrice yields null, and Unit once the purchase has
                // been requested.
                offerIdWithPrice(offerId, price)?.let { (offerId, offerPrice) ->
                    owner.presenter.purchaseWithCode(offerId, offerPrice)
                    return Unit
                }
                return null
            }
            else -> {
                return owner.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
