/*
 * Continuation object used to re-enter the channel refresh on the live presenter after a
 * suspension.
 */
package app.dispatch3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the state of LivePlayerPresenter.refreshChannels across suspensions. The three flags and
 * savedViewModel keep its arguments and locals.
 */
public final class PlayerViewModelContinuation extends ContinuationImpl {

    public LivePlayerPresenter savedViewModel;

    public boolean firstFlag;

    public boolean secondFlag;

    public boolean thirdFlag;

    /**
     * Holds the value the suspension resumed with, for `refreshChannels` to read.
     */
    public Object result;

    public final LivePlayerPresenter viewModel;

    public int label;

    public PlayerViewModelContinuation(LivePlayerPresenter livePlayerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = livePlayerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of `label` before re-entry. The three false arguments are
        // placeholders, since the real flags live in the fields above.
        this.label |= Integer.MIN_VALUE;
        return LivePlayerPresenter.refreshChannels(this.viewModel, false, false, false, this);
    }
}
