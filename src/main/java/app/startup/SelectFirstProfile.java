/*
 * Coroutine block that picks the first entry of the view model's profiles list as the current
 * profile, then updates two profile-selection flags to match. All three writes go through the view
 * model's shared preference service in one step, with no suspension, and the block returns Unit.
 */
package app.startup;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import net.soldenia.core.repository.model.Profile;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SelectFirstProfile extends SuspendLambda implements Function2<Object, Object, Object> {

    public final SplashViewModel viewModel;

    public SelectFirstProfile(SplashViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SelectFirstProfile(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SelectFirstProfile) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        SplashViewModel splashViewModel = this.viewModel;
        // CollectionsKt.first throws NoSuchElementException on an empty list, so the view model
        // must hold at least one profile before this runs. With profiles [A, B], the stored
        // current profile is A.
        splashViewModel.sharedPrefService.writeCurrentProfile(
                (Profile) CollectionsKt.first(splashViewModel.profiles));
        splashViewModel.sharedPrefService.writeNeedSelectProfile(false);
        splashViewModel.sharedPrefService.writeHasShownSelectProfileOnce(true);
        return Unit.INSTANCE;
    }
}
