/*
 * Coroutine body that shows the more-info panel for a live programme on the left side, built from
 * the channel number and diffusion id given at construction. create copies both values into each
 * new instance, so every run publishes the same panel to the view model's panelState.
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
import net.soldenia.core.model.player.v2.PanelSide;
import net.soldenia.core.model.player.v2.UiPanel;

public final class LiveInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Passed into the Live data unchanged, including when it is null.
     */
    public final String diffusionId;
    public final int number;
    public final PlayerViewModel viewModel;

    public LiveInfoJob(PlayerViewModel playerViewModel, int number, String diffusionId, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
        this.number = number;
        this.diffusionId = diffusionId;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new LiveInfoJob(this.viewModel, this.number, this.diffusionId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((LiveInfoJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow mutableStateFlow = this.viewModel.panelState;
        // PanelSide.Left fixes where the panel opens; for example, number 5 and id "abc" give
        // MoreInfo(Live(5, "abc"), Left).
        UiPanel.MoreInfo moreInfo = new UiPanel.MoreInfo(new UiPanel.MoreInfo.Data.Live(this.number, this.diffusionId), PanelSide.Left);
        mutableStateFlow.getClass();
        // Replaces any panel currently held; a value equal to the current one is not emitted again
        // by the state flow.
        mutableStateFlow.setValue(moreInfo);
        return Unit.INSTANCE;
    }
}
