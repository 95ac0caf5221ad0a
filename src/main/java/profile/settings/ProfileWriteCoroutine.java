/*
 * Coroutine body that saves the Profile captured at construction as the current profile in shared
 * preferences.
 */
package profile.settings;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import net.soldenia.core.repository.model.Profile;

import net.soldenia.core.services.SharedPrefService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class ProfileWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Profile profile;

    public ProfileWriteCoroutine(Profile profile, Continuation continuation) {
        super(2, continuation);
        this.profile = profile;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each copy writes the same captured profile; the value argument is ignored.
        return new ProfileWriteCoroutine(this.profile, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the copy's body right away with Unit, so the write happens within this call.
        return ((ProfileWriteCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumed value is rethrown and nothing is written.
        ResultKt.throwOnFailure(result);
        // Whatever the captured profile holds, null included, is passed on unchanged.
        SharedPrefService.INSTANCE.writeCurrentProfile(this.profile);
        return Unit.INSTANCE;
    }
}
