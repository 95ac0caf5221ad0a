/*
 * Holds the suspended state of InAppPurchaseViewModel.loadPlansAndOffers between resumptions: a
 * label, the last result and a slot for a saved view model.
 */
package app.inapppurchase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PurchaseFlowContinuation extends ContinuationImpl {
    public final InAppPurchaseViewModel viewModel;
    public int label;
    public Object result;
    public InAppPurchaseViewModel savedViewModel;

    public PurchaseFlowContinuation(InAppPurchaseViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, so loadPlansAndOffers
        // re-enters with this same continuation.
        this.label |= Integer.MIN_VALUE;
        return InAppPurchaseViewModel.loadPlansAndOffers(this.viewModel, this);
    }
}
