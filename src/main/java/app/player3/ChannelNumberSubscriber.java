package app.player3;

import kotlin.ResultKt;

import androidx.lifecycle.ViewModelKt;
import app.coroutine.Continuation;
import app.coroutine.impl.CoroutineSingletons;
import app.coroutine.internal.SuspendLambda;
import app.functions.Function2;
import app.lang.Unit;
import coroutine.CoroutineLauncher;

/**
 * Handles each new channel number. It acts only while live state is active.
 */
public final class ChannelNumberSubscriber extends SuspendLambda implements Function2 {

    public Object channelNumber;

    public final PlayerViewModel viewModel;

    public ChannelNumberSubscriber(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ChannelNumberSubscriber channelNumberSubscriber = new ChannelNumberSubscriber(this.viewModel, continuation);
        channelNumberSubscriber.channelNumber = obj;
        return channelNumberSubscriber;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an Integer or null; any other type throws ClassCastException.
        return ((ChannelNumberSubscriber) create((Integer) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Integer num = (Integer) this.channelNumber;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PlayerViewModel playerViewModel = this.viewModel;
        // A null number or an inactive live state is ignored: nothing is saved and no seek starts.
        if (playerViewModel.liveState.getIsActive() && num != null) {
            playerViewModel.savedStateHandle.set(num, "CHANNEL_NUMBER_KEY");
            // The seek runs in the view model scope, so it is cancelled when the view model is
            // cleared.
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(playerViewModel), null, null, new SeekCollector(playerViewModel, num, null), 3);
        }
        return Unit.INSTANCE;
    }
}
