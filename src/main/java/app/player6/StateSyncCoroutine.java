package app.player6;

import Za.s0_2;

import com.google.android.gms.internal.measurement.h2_2;

import media.MediaItem;

import o9.A_2;

/**
 * Re-applies the current value of the media item state flow, with no previous item and no start
 * position. It is launched once the web player reports ready.
 */
public final class StateSyncCoroutine extends u9.i_2 implements D9.n {
    public final CanalPlusPlayer player;

    public StateSyncCoroutine(CanalPlusPlayer canalPlusPlayer, s9.c_2 continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        return new StateSyncCoroutine(player, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((StateSyncCoroutine) create(obj, (s9.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        CanalPlusPlayer canalPlusPlayer = this.player;
        canalPlusPlayer.setMediaItemInternal(null, (MediaItem) ((s0_2) canalPlusPlayer.mediaItemState.flow).getValue(), null);
        return A_2.a;
    }
}
