/*
 * Keeps the state of a suspended PageRepository.getReplayCollectionDetails call; when resumed, it
 * places the resume value in result and calls getReplayCollectionDetails again with null and
 * itself as the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.PageRepository;

public final class ReplayCollectionDetailsContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final PageRepository repository;

    public ReplayCollectionDetailsContinuation(PageRepository pageRepository, Continuation continuation) {
        super(continuation);
        this.repository = pageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, so the low bits are preserved; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getReplayCollectionDetails(null, this);
    }
}
