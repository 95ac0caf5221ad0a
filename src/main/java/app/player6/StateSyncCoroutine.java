/*
 * One-shot coroutine that reapplies the player's current media item: it reads the latest value of
 * the player's media item state flow and passes it to setMediaItemInternal with no previous item
 * and no start position. It never suspends, and create gives each launch a new instance bound to
 * the same player.
 */
package app.player6;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.ResultKt;

import media.MediaItem;

import kotlin.Unit;

public final class StateSyncCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CanalPlusPlayer2 player;

    public StateSyncCoroutine(CanalPlusPlayer2 canalPlusPlayer, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.player = canalPlusPlayer;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        return new StateSyncCoroutine(player, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StateSyncCoroutine) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CanalPlusPlayer2 canalPlusPlayer = this.player;
        // The item used is whatever the state flow holds at the moment this runs, not what it held
        // when the coroutine was launched.
        canalPlusPlayer.setMediaItemInternal(null, (MediaItem) ((MutableStateFlow) canalPlusPlayer.mediaItemState.flow).getValue(), null);
        return Unit.INSTANCE;
    }
}
