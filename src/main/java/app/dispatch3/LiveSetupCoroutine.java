/*
 * Coroutine body that packs its flag, index and two streams into a LiveSetupAction and gives it to
 * runWhenCreated on the live activity. The body itself makes no lifecycle check. create copies all
 * five values, and invoke runs the body at once and returns Unit.
 */
package app.dispatch3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public final class LiveSetupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivePlayerPresenter presenter;
    /**
     * Passed unchanged to LiveSetupAction.
     */
    public final boolean enabled;
    /**
     * Passed unchanged to LiveSetupAction, right after the flag.
     */
    public final int index;
    public final PlayerStreamData firstStream;
    public final PlayerStreamData secondStream;

    public LiveSetupCoroutine(LivePlayerPresenter livePlayerPresenter, boolean enabled, int index, PlayerStreamData firstStream, PlayerStreamData secondStream, Continuation completion) {
        super(2, completion);
        this.presenter = livePlayerPresenter;
        this.enabled = enabled;
        this.index = index;
        this.firstStream = firstStream;
        this.secondStream = secondStream;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LiveSetupCoroutine(this.presenter, this.enabled, this.index, this.firstStream, this.secondStream, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LiveSetupCoroutine liveSetupCoroutine = (LiveSetupCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        liveSetupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivePlayerActivity livePlayerActivity = this.presenter.activity;
        PlayerStreamData secondStream = this.secondStream;
        PlayerStreamData firstStream = this.firstStream;
        boolean enabled = this.enabled;
        int index = this.index;
        // LiveSetupAction receives secondStream before firstStream, which is the reverse of this
        // constructor's order. Swapping the two here would change which stream the action sees in
        // each position.
        livePlayerActivity.runWhenCreated(new LiveSetupAction(livePlayerActivity, enabled, index, secondStream, firstStream));
        return Unit.INSTANCE;
    }
}
