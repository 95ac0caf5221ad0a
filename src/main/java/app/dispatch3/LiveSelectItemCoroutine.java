/*
 * Coroutine body that binds a PlayerStreamData, already built by the caller, to the control view
 * of the live activity. Nothing is bound once the lifecycle is below CREATED. create copies the
 * presenter and the stream, and invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public final class LiveSelectItemCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;
    /**
     * Bound as it is. It is not rebuilt from channel or program data here.
     */
    public final PlayerStreamData streamData;

    public LiveSelectItemCoroutine(LivePlayerPresenter livePlayerPresenter, PlayerStreamData playerStreamData, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.streamData = playerStreamData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveSelectItemCoroutine(this.presenter, this.streamData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveSelectItemCoroutine liveSelectItemCoroutine = (LiveSelectItemCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveSelectItemCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        PlayerStreamData playerStreamData = this.streamData;
        LivePlayerActivity livePlayerActivity = livePlayerPresenter.activity;
        // Only CREATED, STARTED or RESUMED let the bind go ahead. This keeps the body from
        // touching the binding of a destroyed activity.
        if (((androidx.lifecycle.LifecycleRegistry) livePlayerActivity.getLifecycle()).getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.CREATED) >= 0) {
            livePlayerActivity.getBinding().controlView.bindProgramData(playerStreamData);
        }
        return Unit.INSTANCE;
    }
}
