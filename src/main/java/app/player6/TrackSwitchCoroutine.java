/*
 * Coroutine that moves the player from one media item to another: it captures the old item, the
 * new item and an optional start position, and when run hands all three straight to
 * setMediaItemInternal. create copies these values into a new instance per launch and invoke
 * starts it with Unit, so the body finishes in one step without suspending.
 */
package app.player6;

import kotlin.ResultKt;

import media.MediaItem;

import kotlin.Unit;

public final class TrackSwitchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CanalPlusPlayer2 player;
    public final MediaItem newTrack;
    public final MediaItem oldTrack;
    /**
     * Boxed so a missing position can be passed as null; it is forwarded as is, with no
     * conversion.
     */
    public final Long positionMs;

    public TrackSwitchCoroutine(CanalPlusPlayer2 canalPlusPlayer, MediaItem oldTrack, MediaItem newTrack, Long positionMs, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
        this.oldTrack = oldTrack;
        this.newTrack = newTrack;
        this.positionMs = positionMs;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        MediaItem newTrack = this.newTrack;
        Long positionMs = this.positionMs;
        return new TrackSwitchCoroutine(player, oldTrack, newTrack, positionMs, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TrackSwitchCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result throws here before the player is touched.
        ResultKt.throwOnFailure(result);
        this.player.setMediaItemInternal(this.oldTrack, this.newTrack, this.positionMs);
        return Unit.INSTANCE;
    }
}
