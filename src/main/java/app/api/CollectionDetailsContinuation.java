/*
 * Keeps the state of a suspended PageRepository.getCollectionDetails call; when resumed, it stores
 * the value it was resumed with and calls getCollectionDetails again with null and this object as
 * the continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.PageRepository;

public final class CollectionDetailsContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final PageRepository repository;

    public CollectionDetailsContinuation(PageRepository pageRepository, Continuation continuation) {
        super(continuation);
        this.repository = pageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the low bits of label survive; 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getCollectionDetails(null, this);
    }
}
