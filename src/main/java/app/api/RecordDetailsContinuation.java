/*
 * Keeps the state of a suspended PageRepository.getRecordDetails call; when resumed, it stores the
 * resume value and calls getRecordDetails again with null and itself.
 */
package app.api;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

import net.soldenia.core.repository.PageRepository;

public final class RecordDetailsContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PageRepository repository;

    public RecordDetailsContinuation(PageRepository pageRepository, Continuation continuation) {
        super(continuation);
        this.repository = pageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit keeps the rest of label; 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getRecordDetails(null, this);
    }
}
