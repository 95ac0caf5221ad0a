/*
 * Runs a two-argument suspend block that tells the view model's target activity to start a lockout
 * for the stored duration. create copies the view model and duration into a new instance bound to
 * the given continuation. invoke builds that instance, runs invokeSuspend once, ignores its result
 * and returns Unit. The body never returns COROUTINE_SUSPENDED, so the lockout starts
 * synchronously inside invoke.
 */
package app.cydaza;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BanLiftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CydaZaViewModel owner;
    /**
     * Passed unchanged to startLockout, and copied into every instance that create builds.
     */
    public final long remainingSeconds;

    public BanLiftCoroutine(CydaZaViewModel gridViewModel, long millis, Continuation continuation) {
        super(2, continuation);
        this.owner = gridViewModel;
        this.remainingSeconds = millis;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        CydaZaViewModel cydaZaViewModel = this.owner;
        BanLiftCoroutine banLiftCoroutine = new BanLiftCoroutine(cydaZaViewModel, this.remainingSeconds, continuation);
        return banLiftCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BanLiftCoroutine coroutine = (BanLiftCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PlayerCydaZaActivity playerCydaZaActivity;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure result; when the block runs through invoke
        // the value is Unit, so this passes.
        ResultKt.throwOnFailure(obj);
        // The target must be a PlayerCydaZaActivity, or this cast throws ClassCastException.
        playerCydaZaActivity = (PlayerCydaZaActivity) this.owner.getTarget();
        long j = this.remainingSeconds;
        playerCydaZaActivity.startLockout(j);
        return Unit.INSTANCE;
    }
}
