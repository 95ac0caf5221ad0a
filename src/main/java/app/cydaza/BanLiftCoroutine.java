package app.cydaza;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Starts the lockout on the owner's target, passing the stored milliseconds to startLockout unchanged.
 */
public final class BanLiftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CydaZaViewModel owner;
    public final long remainingMs;

    public BanLiftCoroutine(CydaZaViewModel viewModel, long remainingMs, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
        this.remainingMs = remainingMs;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // The CoroutineScope argument is ignored. Only the owner and the stored long carry over to
        // the new instance.
        return new BanLiftCoroutine(this.owner, this.remainingMs, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        BanLiftCoroutine coroutine = (BanLiftCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PlayerCydaZaActivity playerCydaZaActivity;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // The target must be a PlayerCydaZaActivity, or this cast throws ClassCastException.
        playerCydaZaActivity = (PlayerCydaZaActivity) this.owner.getTarget();
        playerCydaZaActivity.startLockout(this.remainingMs);
        return Unit.INSTANCE;
    }
}
