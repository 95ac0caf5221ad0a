/*
 * Holds one store subscription offer's product id and the texts and advantage lists shown for it.
 */
package app.inapppurchase

import app.ui.model.StrResource

data class InAppOffer(
    val productId: String, // product id in the store
    val offerName: String?,
    val subscribeActionText: StrResource,
    val promoDescription: StrResource?,
    val availableAdvantages: List<String>,
    val unavailableAdvantages: List<String>,
)
