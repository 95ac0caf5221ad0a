package net.soldenia.core.services.billing

import com.android.billingclient.api.ProductDetails as Product

/**
 * Item to correlate a Product to a plan offering
 */
data class SubscriptionPlan(
    val product: Product,
    val offerToken: String,
) {
    override fun hashCode(): Int {
        // Hash mixes the product details with offerToken, using the usual 31 multiplier.
        return product.hashCode() * 31 + offerToken.hashCode()
    }
}
