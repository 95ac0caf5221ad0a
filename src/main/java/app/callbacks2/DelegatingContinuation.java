/*
 * Continuation that, when resumed, stores the resumed value in result, sets the top bit of label,
 * and calls CydaZaViewModel.handlePurchaseError again with itself, passing null as the second
 * argument.
 */
package app.callbacks2;

import app.cydaza.CydaZaViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CydaZaViewModel viewModel;

    public DelegatingContinuation(CydaZaViewModel cydaZaViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = cydaZaViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return CydaZaViewModel.handlePurchaseError(this.viewModel, null, this);
    }
}
