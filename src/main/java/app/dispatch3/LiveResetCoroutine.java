package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

/**
 * Asks the presenter's live activity to reset its player. Unlike the steps that guard on CREATED,
 * this one checks no lifecycle state before resetting.
 */
public final class LiveResetCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;

    public LiveResetCoroutine(LivePlayerPresenter livePlayerPresenter, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveResetCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveResetCoroutine liveResetCoroutine = (LiveResetCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveResetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        this.presenter.activity.resetPlayer();
        return o9.A_2.a;
    }
}
