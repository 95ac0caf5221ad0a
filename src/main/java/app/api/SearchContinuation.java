/*
 * Suspension frame for SearchRepository.getSearch; it holds the resumed value, the step label and
 * a saved string, and on resume calls getSearch with itself so the paused search continues from
 * its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.SearchRepository;

public final class SearchContinuation extends ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final SearchRepository repository;

    public SearchContinuation(SearchRepository searchRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = searchRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells getSearch this frame is resuming, while the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSearch(null, this);
    }
}
