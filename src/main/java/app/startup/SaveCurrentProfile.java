/*
 * Coroutine block that stores a given profile as the current one through the view model's shared
 * preference service. The profile is fixed at construction, and create passes it with the view
 * model to every new copy, so each run writes the same profile. invokeSuspend writes once and
 * returns Unit without suspending.
 */
package app.startup;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import net.soldenia.core.repository.model.Profile;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

public final class SaveCurrentProfile extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Profile profile;
    public final SplashViewModel viewModel;

    public SaveCurrentProfile(SplashViewModel viewModel, Profile profile, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.profile = profile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copying the profile into the new block keeps it available once the coroutine is started
        // through create.
        return new SaveCurrentProfile(this.viewModel, this.profile, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveCurrentProfile) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, so no profile is written after
        // an error.
        ResultKt.throwOnFailure(result);
        this.viewModel.sharedPrefService.writeCurrentProfile(this.profile);
        return Unit.INSTANCE;
    }
}
