package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

/**
 * Queues a ShowStreamAction for the given stream through runWhenCreated on the live activity.
 */
public final class LiveShowDialogCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;
    public final PlayerStreamData streamData;

    public LiveShowDialogCoroutine(LivePlayerPresenter livePlayerPresenter, PlayerStreamData playerStreamData, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.streamData = playerStreamData;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveShowDialogCoroutine(this.presenter, this.streamData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveShowDialogCoroutine liveShowDialogCoroutine = (LiveShowDialogCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveShowDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        PlayerStreamData playerStreamData = this.streamData;
        LivePlayerActivity livePlayerActivity = livePlayerPresenter.activity;
        // The getClass() result is unused. The call makes a null activity throw here, before the
        // action is built.
        livePlayerActivity.getClass();
        livePlayerActivity.runWhenCreated(new ShowStreamAction(livePlayerActivity, playerStreamData));
        return o9.A_2.a;
    }
}
