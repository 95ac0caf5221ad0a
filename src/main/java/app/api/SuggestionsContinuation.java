/*
 * Suspension frame for SearchRepository.getSuggestions: it stores the value delivered on resume,
 * the step label and a saved string, and re-enters getSuggestions with itself so the paused call
 * goes on from its step.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.ApiException;
import net.soldenia.core.repository.SearchRepository;

public final class SuggestionsContinuation extends ContinuationImpl {
    public String savedValue;
    public Object result;
    public int label;
    public final SearchRepository repository;

    public SuggestionsContinuation(SearchRepository searchRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = searchRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the resume without disturbing the step held in the lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getSuggestions(this);
    }
}
