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

/**
 * Coroutine body that shows the more-info panel for a live programme, identified by channel number
 * and diffusion id.
 */
public final class LiveInfoJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $diffusionId;
    public final int $number;
    public final PlayerViewModel panel;

    public LiveInfoJob(PlayerViewModel playerViewModel, int number, String diffusionId, Continuation continuation) {
        super(2, continuation);
        this.panel = playerViewModel;
        this.$number = number;
        this.$diffusionId = diffusionId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The captured number and diffusion id are copied into the new instance, so every run uses
        // the values fixed at construction.
        return new LiveInfoJob(this.panel, this.$number, this.$diffusionId, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveInfoJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutableStateFlow = this.panel.errorState;
        // The side is always Left, whatever the caller's context.
        UiPanel.MoreInfo moreInfo = new UiPanel.MoreInfo(new UiPanel.MoreInfo.Data.Live(this.$number, this.$diffusionId), PanelSide.Left);
        mutableStateFlow.getClass();
        mutableStateFlow.setValue(moreInfo);
        return Unit.INSTANCE;
    }
}
