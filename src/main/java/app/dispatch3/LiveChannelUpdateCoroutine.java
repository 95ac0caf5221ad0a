/*
 * Coroutine body that rebuilds the live program state for a channel and program, then puts it into
 * the control view of the live activity. create copies the presenter, index, channel and program
 * into a new instance tied to the given continuation. invoke runs that instance's body at once
 * with Unit. invokeSuspend does all the work without suspending. The view is changed only while
 * the activity's lifecycle is at least CREATED.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.core.model.ChannelData;
import net.soldenia.core.model.ProgramData;

public final class LiveChannelUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared presenter. Its activity field gives the screen to update.
     */
    public final LivePlayerPresenter presenter;
    /**
     * Passed unchanged to LivePlayerPresenter.buildProgramState, together with the channel and the
     * program.
     */
    public final int index;
    public final ChannelData channelData;
    public final ProgramData programData;

    public LiveChannelUpdateCoroutine(LivePlayerPresenter livePlayerPresenter, int index, ChannelData channelData, ProgramData programData, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.index = index;
        this.channelData = channelData;
        this.programData = programData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        ChannelData channelData = this.channelData;
        return new LiveChannelUpdateCoroutine(this.presenter, this.index, channelData, this.programData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke always returns Unit rather than the body's result, because the body never
        // suspends.
        LiveChannelUpdateCoroutine liveChannelUpdateCoroutine = (LiveChannelUpdateCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveChannelUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If the coroutine was resumed with a failure, the failure is rethrown here, before any
        // state is built.
        ResultKt.throwOnFailure(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        // The state is built before the lifecycle check. It is therefore computed even when the
        // view is left alone.
        PlayerStreamData programState = LivePlayerPresenter.buildProgramState(livePlayerPresenter, this.index, this.channelData, this.programData);
        LivePlayerActivity livePlayerActivity = livePlayerPresenter.activity;
        // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED. Only
        // CREATED, STARTED and RESUMED pass this check, so the binding is not touched once the
        // activity is destroyed.
        if (((androidx.lifecycle.LifecycleRegistry) livePlayerActivity.getLifecycle()).getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.CREATED) >= 0) {
            livePlayerActivity.getBinding().controlView.bindProgramData(programState);
        }
        return Unit.INSTANCE;
    }
}
