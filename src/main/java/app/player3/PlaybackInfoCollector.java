/*
 * Stores each non-null PlaybackInfo it receives into the view model's playbackInfo field, but only
 * while playbackState reports active; otherwise the value is dropped, not queued. invoke builds a
 * fresh instance through create carrying the value and runs invokeSuspend once, which never
 * suspends and returns Unit.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import net.soldenia.core.repository.model.PlaybackInfo;

public final class PlaybackInfoCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object playbackInfo;

    public final PlayerViewModel viewModel;

    public PlaybackInfoCollector(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object playbackInfo, Continuation continuation) {
        PlaybackInfoCollector playbackInfoCollector = new PlaybackInfoCollector(this.viewModel, continuation);
        playbackInfoCollector.playbackInfo = playbackInfo;
        return playbackInfoCollector;
    }

    @Override
    public final Object invoke(Object playbackInfo, Object continuation) {
        return ((PlaybackInfoCollector) create((PlaybackInfo) playbackInfo, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.playbackInfo;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerViewModel playerViewModel = this.viewModel;
        // Both guards matter: a null never replaces the last stored info. Values that arrive while
        // the player is inactive are discarded, so after reactivation the field keeps the older
        // value until the next emission.
        if (playerViewModel.playbackState.getIsActive() && playbackInfo != null) {
            playerViewModel.playbackInfo = playbackInfo;
        }
        return Unit.INSTANCE;
    }
}
