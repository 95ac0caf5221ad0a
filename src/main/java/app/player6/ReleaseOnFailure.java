/*
 * One-shot coroutine run after a failed token request: it logs "release", releases the player,
 * then hands listener an IfcTokenRequestFailed error carrying the original throwable. create
 * builds a fresh copy with the same three fields for each launch, and invoke starts that copy with
 * Unit as the resumption value. Nothing in the body suspends, so it completes on its first step.
 */
package app.player6;

import kotlin.ResultKt;

import core.Logger;

import net.soldenia.player.canal_plus.error.OqeeCanalPlusException;

import kotlin.Unit;

public final class ReleaseOnFailure extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CanalPlusPlayer2 player;
    public final CanalPlusPlayer2 listener;
    public final Throwable error;

    public ReleaseOnFailure(CanalPlusPlayer2 canalPlusPlayer, CanalPlusPlayer2 listener, Throwable error, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new ReleaseOnFailure(player, listener, error, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReleaseOnFailure) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown here, so release and dispatch are both skipped in
        // that case.
        ResultKt.throwOnFailure(result);
        CanalPlusPlayer2 canalPlusPlayer = this.player;
        Logger.info(canalPlusPlayer.logger, canalPlusPlayer.tag, "release");
        // Release comes before the dispatch, so the listener learns of the failure only after the
        // player's resources are freed.
        canalPlusPlayer.release();
        CanalPlusPlayer2 listener = this.listener;
        OqeeCanalPlusException.IfcTokenRequestFailed ifcTokenRequestFailed = new OqeeCanalPlusException.IfcTokenRequestFailed(this.error);
        listener.dispatchError(null, ifcTokenRequestFailed);
        return Unit.INSTANCE;
    }
}
