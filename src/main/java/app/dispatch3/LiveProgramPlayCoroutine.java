package app.dispatch3;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.core.model.ChannelData;
import net.soldenia.core.model.ProgramData;

/**
 * Builds a stream state from the index, channel and program and binds it to the live activity. It
 * checks neither the player nor the lifecycle, unlike LiveResumeIfPlayingCoroutine, which binds
 * only while playing.
 */
public final class LiveProgramPlayCoroutine extends u9.i_2 implements D9.n {
    public final LivePlayerPresenter presenter;
    public final int index;
    public final ChannelData channelData;
    public final ProgramData programData;

    public LiveProgramPlayCoroutine(LivePlayerPresenter livePlayerPresenter, int index, ChannelData channelData, ProgramData programData, s9.c_2 completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.index = index;
        this.channelData = channelData;
        this.programData = programData;
    }

    @Override
    public final s9.c_2 create(Object value, s9.c_2 completion) {
        ChannelData channelData = this.channelData;
        return new LiveProgramPlayCoroutine(this.presenter, this.index, channelData, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveProgramPlayCoroutine liveProgramPlayCoroutine = (LiveProgramPlayCoroutine) create((Wa.y_2) scope, (s9.c_2) completion);
        o9.A_2 unit = o9.A_2.a;
        liveProgramPlayCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        t9.a_2 coroutineSingletons = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        // buildProgramState is static and takes the presenter as an explicit argument.
        LiveProgramBinder.bind(LivePlayerPresenter.buildProgramState(livePlayerPresenter, this.index, this.channelData, this.programData), livePlayerPresenter.activity);
        return o9.A_2.a;
    }
}
