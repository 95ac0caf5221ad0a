package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

/**
 * Reads the player's delay from live and returns it boxed as a Long.
 */
public final class LiveDelayFromLiveCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;

    public LiveDelayFromLiveCoroutine(LivePlayerPresenter livePlayerPresenter, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveDelayFromLiveCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Unlike the other steps, invoke passes back invokeSuspend's result, so the caller
        // receives that Long.
        return ((LiveDelayFromLiveCoroutine) create((Wa.y_2) scope, (s9.c_2) completion)).invokeSuspend(o9.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        return Long.valueOf(this.presenter.playerManager.getDelayFromLive());
    }
}
