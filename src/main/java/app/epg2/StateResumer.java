/*
 * Holds the saved state of a suspended loadChannelPrograms call on EpgPresenter and re-enters it
 * on resumption.
 */
package app.epg2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateResumer extends ContinuationImpl {
    public Object result;
    public final EpgPresenter presenter;
    public int label;

    public StateResumer(EpgPresenter epgPresenter, ContinuationImpl continuation) {
        super(continuation);
        this.presenter = epgPresenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label after storing the result, then passes this object back into
        // the static loadChannelPrograms.
        this.label |= Integer.MIN_VALUE;
        return EpgPresenter.loadChannelPrograms(this.presenter, this);
    }
}
