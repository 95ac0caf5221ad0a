/*
 * Handles each channel number delivered to it. If the view model's liveState is active and the
 * number is not null, it passes the number and "CHANNEL_NUMBER_KEY" to savedStateHandle.set. It
 * then launches, in the view model scope, a coroutine that collects a SeekCollector built from the
 * view model and that number. invoke makes a fresh instance through create for each value and runs
 * it once; nothing here suspends.
 */
package app.player3;

import kotlin.ResultKt;

import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChannelNumberSubscriber extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object channelNumber;

    public final PlayerViewModel viewModel;

    public ChannelNumberSubscriber(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object channelNumber, Continuation continuation) {
        ChannelNumberSubscriber channelNumberSubscriber = new ChannelNumberSubscriber(this.viewModel, continuation);
        channelNumberSubscriber.channelNumber = channelNumber;
        return channelNumberSubscriber;
    }

    @Override
    public final Object invoke(Object channelNumber, Object continuation) {
        return ((ChannelNumberSubscriber) create((Integer) channelNumber, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Integer number = (Integer) this.channelNumber;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerViewModel playerViewModel = this.viewModel;
        if (playerViewModel.liveState.getIsActive() && number != null) {
            playerViewModel.savedStateHandle.set(number, "CHANNEL_NUMBER_KEY");
            // launch returns at once, so this body finishes without waiting for the seek
            // collection; that coroutine lives on its own and ends with the view model scope.
            BuildersKt.launch(ViewModelKt.getViewModelScope(playerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SeekCollector(playerViewModel, number).collect(continuation));
        }
        return Unit.INSTANCE;
    }
}
