/*
 * Coroutine body that hands a LiveActivityAction with selector 0 to runWhenCreated on the live
 * player activity. create copies only the presenter. invoke runs the new instance at once and
 * returns Unit. The body never suspends.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public final class LiveDismissCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;

    public LiveDismissCoroutine(LivePlayerPresenter livePlayerPresenter, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveDismissCoroutine(this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveDismissCoroutine liveDismissCoroutine = (LiveDismissCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveDismissCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        // Calling getClass on a null activity throws NullPointerException here, before anything is
        // scheduled.
        livePlayerActivity.getClass();
        // No lifecycle check is made in this body. When the action runs is left to runWhenCreated.
        // The 0 picks which LiveActivityAction branch is used.
        livePlayerActivity.runWhenCreated(new LiveActivityAction(livePlayerActivity, 0));
        return Unit.INSTANCE;
    }
}
