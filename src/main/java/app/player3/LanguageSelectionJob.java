package app.player3;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.soldenia.core.model.player.v2.UiPanel;

/**
 * Coroutine body that shows the language selection panel. It runs to completion without
 * suspending.
 */
public final class LanguageSelectionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerViewModel panel;

    public LanguageSelectionJob(PlayerViewModel playerViewModel, Continuation continuation) {
        super(2, continuation);
        this.panel = playerViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LanguageSelectionJob(this.panel, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LanguageSelectionJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Set unconditionally, so whatever panel was shown before is replaced, even when it
        // already was this one.
        this.panel.errorState.setValue(UiPanel.LanguageSelection.INSTANCE);
        return Unit.INSTANCE;
    }
}
