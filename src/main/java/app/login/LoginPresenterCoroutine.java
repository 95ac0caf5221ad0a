/*
 * Continuation frame for LoginCodeViewModel.loginWithToken. When resumed, it stores the incoming
 * result and calls loginWithToken again with null arguments and itself as the continuation, so the
 * suspended call picks up from this frame's label and result.
 */
package app.login;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginPresenterCoroutine extends ContinuationImpl {
    public int label;
    public Object result;
    public final LoginCodeViewModel viewModel;

    public LoginPresenterCoroutine(LoginCodeViewModel loginCodeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = loginCodeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return LoginCodeViewModel.loginWithToken(this.viewModel, null, null, this);
    }
}
