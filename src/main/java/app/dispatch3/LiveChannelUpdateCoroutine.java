package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.core.model.ChannelData;
import net.soldenia.core.model.ProgramData;

/**
 * Builds a stream state for the channel and program and sets it on the live activity's player
 * view.
 */
public final class LiveChannelUpdateCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;
    public final int index;
    public final ChannelData channelData;
    public final ProgramData programData;

    public LiveChannelUpdateCoroutine(LivePlayerPresenter livePlayerPresenter, int index, ChannelData channelData, ProgramData programData, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.index = index;
        this.channelData = channelData;
        this.programData = programData;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        ChannelData channelData = this.channelData;
        return new LiveChannelUpdateCoroutine(this.presenter, this.index, channelData, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveChannelUpdateCoroutine liveChannelUpdateCoroutine = (LiveChannelUpdateCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveChannelUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        // The state is built before the lifecycle check, so buildProgramState runs even when its
        // result is then discarded for an activity not yet CREATED.
        PlayerStreamData buildProgramState = LivePlayerPresenter.buildProgramState(livePlayerPresenter, this.index, this.channelData, this.programData);
        LivePlayerActivity livePlayerActivity = livePlayerPresenter.activity;
        if (((androidx.lifecycle.y_2) livePlayerActivity.getLifecycle()).d.compareTo(androidx.lifecycle.o.CREATED) >= 0) {
            livePlayerActivity.getBinding().playerView.setPlayback(buildProgramState);
        }
        return o9.A_2.a;
    }
}
