/*
 * Keeps the state of a suspended UserRepository.purchaseVodNoCode call; when resumed, it stores
 * the resume value and calls purchaseVodNoCode again with null, 0 and itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.UserRepository;

public final class PurchaseVodNoCodeContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final UserRepository repository;

    public PurchaseVodNoCodeContinuation(UserRepository userRepository, Continuation continuation) {
        super(continuation);
        this.repository = userRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the top bit of label, so 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.purchaseVodNoCode(null, 0, this);
    }
}
