/*
 * Coroutine body that opens the EPG panel on the view model. It reads the channel number saved
 * under CHANNEL_NUMBER_KEY and, when one exists, publishes a UiPanel.Epg for it to the shared
 * panelState flow. It runs to completion without suspending, and it leaves panelState untouched
 * when no number is saved.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.soldenia.core.model.player.v2.UiPanel;
import app.playerui.ChannelFilter;

public final class EpgPanelJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;

    public EpgPanelJob(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new EpgPanelJob(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((EpgPanelJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        // Read only to make sure the class is initialized
        int classInit = PlayerViewModel.CLASS_INIT;
        // A missing key yields null, which skips the update below.
        Number number = (Integer) this.viewModel.savedStateHandle.get("CHANNEL_NUMBER_KEY");
        if (number != null) {
            MutableStateFlow mutableStateFlow = this.viewModel.panelState;
            // The flag is true whenever the main session's playback state is any value other than
            // ChannelFilter.ALL, compared by reference.
            UiPanel.Epg epg = new UiPanel.Epg(number.intValue(), this.viewModel.mainSession.playbackStateFlow.getValue() != ChannelFilter.ALL);
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(epg);
        }
        return Unit.INSTANCE;
    }
}
