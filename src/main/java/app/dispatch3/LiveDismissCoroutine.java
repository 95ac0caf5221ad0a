package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

/**
 * Queues a LiveActivityAction with selector 0 through runWhenCreated on the live activity.
 */
public final class LiveDismissCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;

    public LiveDismissCoroutine(LivePlayerPresenter livePlayerPresenter, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveDismissCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveDismissCoroutine liveDismissCoroutine = (LiveDismissCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveDismissCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        // The getClass() result is unused. The call makes a null activity throw here, before the
        // action is created.
        livePlayerActivity.getClass();
        livePlayerActivity.runWhenCreated(new LiveActivityAction(livePlayerActivity, 0));
        return o9.A_2.a;
    }
}
