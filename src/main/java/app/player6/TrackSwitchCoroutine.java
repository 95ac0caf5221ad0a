package app.player6;

import com.google.android.gms.internal.measurement.h2_2;

import media.MediaItem;

import o9.A_2;

/**
 * Coroutine that applies a switch from oldTrack to newTrack. A null positionMs is forwarded
 * unchanged as null.
 */
public final class TrackSwitchCoroutine extends u9.i_2 implements D9.n {
    public final CanalPlusPlayer player;
    public final MediaItem newTrack;
    public final MediaItem oldTrack;
    public final Long positionMs;

    public TrackSwitchCoroutine(CanalPlusPlayer canalPlusPlayer, MediaItem oldTrack, MediaItem newTrack, Long positionMs, s9.c_2 continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
        this.oldTrack = oldTrack;
        this.newTrack = newTrack;
        this.positionMs = positionMs;
    }

    @Override
    public final s9.c_2 create(Object obj, s9.c_2 continuation) {
        MediaItem newTrack = this.newTrack;
        Long positionMs = this.positionMs;
        return new TrackSwitchCoroutine(player, oldTrack, newTrack, positionMs, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TrackSwitchCoroutine) create(obj, (s9.c_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        t9.a_2 suspended = t9.a_2.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        // Order is old, new, position, matching setMediaItemInternal. The constructor also takes
        // old before new, so swapping them there reverses the switch.
        this.player.setMediaItemInternal(this.oldTrack, this.newTrack, this.positionMs);
        return A_2.a;
    }
}
