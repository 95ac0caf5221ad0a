/*
 * Copies each non-null PlayerData it receives into the view model's playerData field, as long as
 * playbackState reports active. Values that arrive while inactive are discarded. invoke makes a
 * fresh instance through create holding the value and runs invokeSuspend once; it returns Unit and
 * never suspends.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import net.soldenia.core.model.player.v2.PlayerData;

public final class PlayerDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object playerData;

    public final PlayerViewModel viewModel;

    public PlayerDataCollector(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object playerData, Continuation continuation) {
        PlayerDataCollector playerDataCollector = new PlayerDataCollector(this.viewModel, continuation);
        playerDataCollector.playerData = playerData;
        return playerDataCollector;
    }

    @Override
    public final Object invoke(Object playerData, Object continuation) {
        return ((PlayerDataCollector) create((PlayerData) playerData, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PlayerData playerData = (PlayerData) this.playerData;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerViewModel playerViewModel = this.viewModel;
        // A null value never clears the stored data. After the player becomes inactive, the field
        // keeps its last value until an emission arrives while it is active again.
        if (playerViewModel.playbackState.getIsActive() && playerData != null) {
            playerViewModel.playerData = playerData;
        }
        return Unit.INSTANCE;
    }
}
