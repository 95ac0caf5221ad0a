/*
 * Coroutine body that switches the view model's shared panelState to the single LanguageSelection
 * panel, replacing whatever panel was shown. It takes no input beyond the view model and finishes
 * in one step without suspending.
 */
package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.soldenia.core.model.player.v2.UiPanel;

public final class LanguageSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel viewModel;

    public LanguageSelectionJob(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new LanguageSelectionJob(this.viewModel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Creates a fresh job for the given continuation and runs its body at once, with Unit as
        // the incoming result.
        return ((LanguageSelectionJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so the panel is not changed.
        ResultKt.throwOnFailure(result);
        this.viewModel.panelState.setValue(UiPanel.LanguageSelection.INSTANCE);
        return Unit.INSTANCE;
    }
}
