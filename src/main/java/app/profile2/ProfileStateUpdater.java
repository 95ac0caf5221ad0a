/*
 * A coroutine body that writes a new string into the profile menu's UI state flow. create builds a
 * fresh instance with the same view model and value for each run, and invoke starts it with Unit.
 * invokeSuspend then performs the update without suspending and returns Unit. All other fields of
 * the state are copied from whatever value is current at each attempt.
 */
package app.profile2;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ProfileStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileMenuViewModel viewModel;
    public final String newValue;

    public ProfileStateUpdater(String newValue, Continuation continuation, ProfileMenuViewModel profileMenuViewModel) {
        // Arity 2 matches the (scope, continuation) shape that invoke receives.
        super(2, continuation);
        this.viewModel = profileMenuViewModel;
        this.newValue = newValue;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ProfileMenuViewModel profileMenuViewModel = this.viewModel;
        return new ProfileStateUpdater(this.newValue, continuation, profileMenuViewModel);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProfileStateUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MutableStateFlow mutableStateFlow;
        Object value;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any state is touched.
        ResultKt.throwOnFailure(result);
        ProfileMenuViewModel profileMenuViewModel = this.viewModel;
        // Replaces the first field of the UI state, retrying until the compare-and-set succeeds
        do {
            mutableStateFlow = profileMenuViewModel.getUiState$androidtv();
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, ((ProfileMenuUiState) value).copy(this.newValue, ((ProfileMenuUiState) value).getAvatarUrl(), ((ProfileMenuUiState) value).getAvatarBackgroundColor(), ((ProfileMenuUiState) value).getKeyboardOpen(), ((ProfileMenuUiState) value).getProfileChanged())));
        return Unit.INSTANCE;
    }
}
