/*
 * Coroutine body that wraps its stream in a ShowStreamAction and schedules it on the live activity
 * through runWhenCreated. No lifecycle check is made here. create copies the presenter and the
 * stream, and invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public final class LiveShowDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;
    /**
     * Handed unchanged to ShowStreamAction.
     */
    public final PlayerStreamData streamData;

    public LiveShowDialogCoroutine(LivePlayerPresenter livePlayerPresenter, PlayerStreamData playerStreamData, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.streamData = playerStreamData;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveShowDialogCoroutine(this.presenter, this.streamData, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveShowDialogCoroutine liveShowDialogCoroutine = (LiveShowDialogCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveShowDialogCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerPresenter livePlayerPresenter = this.presenter;
        PlayerStreamData playerStreamData = this.streamData;
        LivePlayerActivity livePlayerActivity = livePlayerPresenter.activity;
        // A null activity throws NullPointerException here, before any action is built.
        livePlayerActivity.getClass();
        // When the action runs is decided by runWhenCreated, not by this body.
        livePlayerActivity.runWhenCreated(new ShowStreamAction(livePlayerActivity, playerStreamData));
        return Unit.INSTANCE;
    }
}
