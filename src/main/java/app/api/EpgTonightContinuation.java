/*
 * Keeps the state of a suspended EpgRepository.getEpgTonight call; when resumed, it saves the
 * resume value and calls getEpgTonight again with itself as the only argument.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.EpgRepository;

public final class EpgTonightContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EpgRepository repository;

    public EpgTonightContinuation(EpgRepository epgRepository, Continuation continuation) {
        super(continuation);
        this.repository = epgRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the top bit; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getEpgTonight(this);
    }
}
