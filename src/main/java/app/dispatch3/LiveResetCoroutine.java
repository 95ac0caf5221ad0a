/*
 * Coroutine body that calls resetPlayer on the presenter's live activity with no lifecycle check,
 * then finishes with Unit. create copies only the presenter. invoke runs the new instance's body
 * at once instead of suspending.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LiveResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;

    public LiveResetCoroutine(LivePlayerPresenter livePlayerPresenter, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveResetCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveResetCoroutine liveResetCoroutine = (LiveResetCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume throws here, so the player is never reset on a failure result.
        ResultKt.throwOnFailure(result);
        this.presenter.activity.resetPlayer();
        return Unit.INSTANCE;
    }
}
