package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

/**
 * Sets the given stream on the live activity's player view.
 */
public final class LiveSelectItemCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;
    public final PlayerStreamData streamData;

    public LiveSelectItemCoroutine(LivePlayerPresenter livePlayerPresenter, PlayerStreamData playerStreamData, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.streamData = playerStreamData;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        return new LiveSelectItemCoroutine(this.presenter, this.streamData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveSelectItemCoroutine liveSelectItemCoroutine = (LiveSelectItemCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveSelectItemCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        PlayerStreamData playerStreamData = this.streamData;
        LivePlayerActivity livePlayerActivity = livePlayerPresenter.activity;
        // The binding is reached only once the state is CREATED or later. Before that, the stream
        // is dropped rather than queued.
        if (((androidx.lifecycle.y_2) livePlayerActivity.getLifecycle()).d.compareTo(androidx.lifecycle.o.CREATED) >= 0) {
            livePlayerActivity.getBinding().playerView.setPlayback(playerStreamData);
        }
        return o9.A_2.a;
    }
}
