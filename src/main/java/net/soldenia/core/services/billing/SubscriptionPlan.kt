package net.soldenia.core.services.billing

import app.validation.Product

/**
 * Item to correlate a Product to a plan offering
 */
data class SubscriptionPlan(
    val product: Product,
    val offerToken: String,
) {
    override fun hashCode(): Int {
        // Hash mixes product.details with offerToken, using the usual 31 multiplier.
        return product.details.hashCode() * 31 + offerToken.hashCode()
    }
}
