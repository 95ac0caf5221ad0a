/*
 * Coroutine body that rebinds the live program state only while the player manager reports that it
 * is playing. When isPlaying is true, it builds the state from the presenter, index, channel and
 * program, and passes it with the activity to LiveProgramBinder.bind. Otherwise it does nothing.
 * create copies all four values, and invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.core.model.ChannelData;
import net.soldenia.core.model.ProgramData;

public final class LiveResumeIfPlayingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;
    /**
     * Used only when playback is active. It is then passed unchanged to buildProgramState.
     */
    public final int index;
    public final ChannelData channelData;
    public final ProgramData programData;

    public LiveResumeIfPlayingCoroutine(LivePlayerPresenter livePlayerPresenter, int index, ChannelData channelData, ProgramData programData, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.index = index;
        this.channelData = channelData;
        this.programData = programData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChannelData channelData = this.channelData;
        return new LiveResumeIfPlayingCoroutine(this.presenter, this.index, channelData, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveResumeIfPlayingCoroutine liveResumeIfPlayingCoroutine = (LiveResumeIfPlayingCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveResumeIfPlayingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        // Checked when the body runs, not when the coroutine was made. If the player is not
        // playing, the state is not even built.
        if (livePlayerPresenter.playerManager.isPlaying()) {
            LiveProgramBinder.bind(LivePlayerPresenter.buildProgramState(livePlayerPresenter, this.index, this.channelData, this.programData), livePlayerPresenter.activity);
        }
        return Unit.INSTANCE;
    }
}
