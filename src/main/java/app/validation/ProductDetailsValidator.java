/*
 * Consumer that rejects null with IllegalArgumentException. A non-null value of any other type
 * throws ClassCastException at the cast.
 */
package app.validation;

import java.util.function.Consumer;

public final class ProductDetailsValidator implements Consumer {
    @Override
    public final void accept(Object value) {
        if ((com.android.billingclient.api.BillingFlowParams.ProductDetailsParams) value == null) {
            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
        }
    }
}
