/*
 * Carries the suspended state of RecordingPresenter.handleDuplicateRecord: the fields keep an
 * ApiException, a tag, a label and the last result between suspensions, and on resume the result
 * is stored, the top bit of label is set and the method is re-entered with this continuation.
 */
package app.recording;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import net.soldenia.core.repository.ApiException;

public final class SuspendRetryContinuation extends ContinuationImpl {
    public ApiException apiError;
    public String tag;
    public int label;
    public Object result;
    public final RecordingPresenter presenter;

    public SuspendRetryContinuation(RecordingPresenter recordingPresenter, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = recordingPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return RecordingPresenter.handleDuplicateRecord(this.presenter, null, this);
    }
}
