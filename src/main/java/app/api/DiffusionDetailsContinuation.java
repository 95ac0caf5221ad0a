/*
 * Keeps the state of a suspended PageRepository.getDiffusionDetails call; when resumed, it stores
 * the resume value and calls getDiffusionDetails again with null and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.PageRepository;

public final class DiffusionDetailsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PageRepository repository;

    public DiffusionDetailsContinuation(PageRepository pageRepository, Continuation continuation) {
        super(continuation);
        this.repository = pageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit of label, so 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getDiffusionDetails(null, this);
    }
}
