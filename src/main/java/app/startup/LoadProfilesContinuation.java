/*
 * Holds the state of a suspended SplashViewModel.requestProfiles call: the resume label, the
 * delivered result, and the saved view model and profile list. This lets the call continue from
 * where it stopped when it is resumed.
 */
package app.startup;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadProfilesContinuation extends ContinuationImpl {
    public int label;
    public final SplashViewModel owner;
    public Object result;
    public SplashViewModel viewModel;
    public List profiles;

    public LoadProfilesContinuation(
            SplashViewModel splashViewModel,
            ContinuationImpl continuation) {
        super(continuation);
        this.owner = splashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resume value is stored on this object so that requestProfiles can reach it through
        // this continuation.
        this.result = result;
        // Flag this call as a resumption of the suspended request
        this.label |= Integer.MIN_VALUE;
        return SplashViewModel.requestProfiles(this.owner, this);
    }
}
