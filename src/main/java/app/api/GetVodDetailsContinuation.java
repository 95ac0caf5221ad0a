/*
 * Suspension state for PageRepository.getVodDetails, which takes two values and a continuation.
 * invokeSuspend stores the resumed value, flags label and re-enters getVodDetails with null for
 * both values.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.PageRepository;

public final class GetVodDetailsContinuation extends ContinuationImpl {
    /**
     * Replaced on every resume.
     */
    public Object result;
    public int label;
    public final PageRepository repository;

    public GetVodDetailsContinuation(PageRepository pageRepository, Continuation continuation) {
        super(continuation);
        this.repository = pageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is resuming this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getVodDetails(null, null, this);
    }
}
