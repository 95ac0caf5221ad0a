/*
 * Holds the saved state of a suspended requestPrograms call on EpgPresenter and re-enters that
 * call when it resumes.
 */
package app.epg2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public ProgramsRequest request;
    public boolean force;
    public Object result;
    public int signState;
    public final EpgPresenter presenter;

    public FetchContinuation(EpgPresenter epgPresenter, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = epgPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value, then sets the sign bit of signState before calling
        // requestPrograms again with this object. The other arguments are passed as null, null and
        // false.
        this.signState |= Integer.MIN_VALUE;
        return this.presenter.requestPrograms(null, null, false, this);
    }
}
