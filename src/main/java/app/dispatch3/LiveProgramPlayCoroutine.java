/*
 * Coroutine body that builds the program state from the presenter, index, channel and program. It
 * passes that state, with the live activity, to LiveProgramBinder.bind. Unlike
 * LiveChannelUpdateCoroutine, it makes no lifecycle check of its own and always binds. create
 * copies all four captured values, and invoke runs the body at once and returns Unit.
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

public final class LiveProgramPlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;
    /**
     * Passed unchanged to buildProgramState.
     */
    public final int index;
    public final ChannelData channelData;
    public final ProgramData programData;

    public LiveProgramPlayCoroutine(LivePlayerPresenter livePlayerPresenter, int index, ChannelData channelData, ProgramData programData, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.index = index;
        this.channelData = channelData;
        this.programData = programData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The same channel and program objects are reused by the new instance. Only the
        // continuation differs.
        ChannelData channelData = this.channelData;
        return new LiveProgramPlayCoroutine(this.presenter, this.index, channelData, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveProgramPlayCoroutine liveProgramPlayCoroutine = (LiveProgramPlayCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveProgramPlayCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        // The state is built first and then bound in one step. Any check on the activity's state
        // is left to LiveProgramBinder.bind.
        LiveProgramBinder.bind(LivePlayerPresenter.buildProgramState(livePlayerPresenter, this.index, this.channelData, this.programData), livePlayerPresenter.activity);
        return Unit.INSTANCE;
    }
}
