/*
 * Runs as a compiled Kotlin suspend lambda: invoke builds a fresh instance through create, then
 * drives invokeSuspend, a two-state machine whose label records whether ConsentTimeoutAction has
 * been started.
 */
package app.startup;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body started by SplashLaunchHandler while the consent SDK syncs its user: the sync's
 * answer cancels it; after 5 s without one, ConsentTimeoutAction clears the consent and the start
 * goes on.
 */
public final class SetupConsentHandling extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the first run and 1 once ConsentTimeoutAction has been called; any other value
     * throws.
     */
    public int label;
    public final SplashViewModel viewModel;

    public SetupConsentHandling(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets its own instance for the same view model, so label begins at 0.
        return new SetupConsentHandling(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetupConsentHandling) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call, so that a resume after suspension enters case 1 instead of
                // starting the action again.
                this.label = 1;
                if (new ConsentTimeoutAction(this.viewModel).invoke(this) == coroutineSingletons) {
                    // The body is unfinished; the action's resume re-enters with label 1.
                    return coroutineSingletons;
                }
                break;
            case 1:
                // A failure of the resumed action is rethrown here.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
