/*
 * Keeps the state of a suspended PageRepository.getContentDetails call; when resumed, it places
 * the resume value in result and calls getContentDetails again with null and itself as the
 * continuation.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.PageRepository;

public final class ContentDetailsContinuation extends ContinuationImpl {
    public String spilledValue;
    public Object result;
    public int label;
    public final PageRepository repository;

    public ContentDetailsContinuation(PageRepository pageRepository, Continuation continuation) {
        super(continuation);
        this.repository = pageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the rest of label unchanged; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getContentDetails(null, this);
    }
}
