/*
 * Coroutine body that reads the player manager's delay from the live edge and returns it boxed as
 * a Long. Unlike the sibling coroutines, its invoke returns the body's result instead of Unit, so
 * the awaiting caller gets the delay value.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LiveDelayFromLiveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;

    public LiveDelayFromLiveCoroutine(LivePlayerPresenter livePlayerPresenter, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveDelayFromLiveCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The value of invokeSuspend is returned directly, so the caller receives the Long and not
        // Unit.
        return ((LiveDelayFromLiveCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The delay is read once, when the body runs. It is boxed with Long.valueOf because a
        // coroutine result is an Object.
        return Long.valueOf(this.presenter.playerManager.getDelayFromLive());
    }
}
