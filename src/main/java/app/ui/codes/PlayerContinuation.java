package app.ui.codes;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for EditPurchaseCodeViewModel.handleError. On resume it stores the result, sets
 * the sign bit of label, and calls handleError again with null and itself.
 */
public final class PlayerContinuation extends ContinuationImpl {
    public final EditPurchaseCodeViewModel owner;
    public int savedInt;
    public Object result;
    public int label;

    public PlayerContinuation(EditPurchaseCodeViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.handleError(null, this);
    }
}
