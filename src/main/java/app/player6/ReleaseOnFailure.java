package app.player6;

import com.google.android.gms.internal.measurement.h2_2;

import core.Logger;

import net.soldenia.player.canal_plus.error.OqeeCanalPlusException;

import o9.A_2;

/**
 * Coroutine body that releases the player and then reports the stored failure to the listener,
 * wrapped as an IfcTokenRequestFailed error.
 */
public final class ReleaseOnFailure extends u9.i_2 implements D9.n {
    public final CanalPlusPlayer player;
    public final CanalPlusPlayer listener;
    public final Throwable error;

    public ReleaseOnFailure(CanalPlusPlayer canalPlusPlayer, CanalPlusPlayer listener, Throwable th, s9.c_2 continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
        this.listener = listener;
        this.error = th;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        CanalPlusPlayer listener = this.listener;
        Throwable th = this.error;
        return new ReleaseOnFailure(player, listener, th, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ReleaseOnFailure) create(obj, (s9.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        CanalPlusPlayer canalPlusPlayer = this.player;
        Logger.info(canalPlusPlayer.logger, canalPlusPlayer.tag, "release");
        // Release runs before the dispatch, so the listener only sees the error once the player is
        // already torn down.
        canalPlusPlayer.release();
        CanalPlusPlayer listener = this.listener;
        OqeeCanalPlusException.IfcTokenRequestFailed ifcTokenRequestFailed = new OqeeCanalPlusException.IfcTokenRequestFailed(this.error);
        listener.dispatchError(null, ifcTokenRequestFailed);
        return A_2.a;
    }
}
