/*
 * Coroutine body that returns the id of the current profile stored in shared preferences, or null
 * when none is stored.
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

public final class ReadProfileIdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public ReadProfileIdCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity is always 2 and the value argument is dropped.
        return new ReadProfileIdCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts its arguments and runs a new copy at once with Unit.
        return ((ReadProfileIdCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumed value before reading.
        ResultKt.throwOnFailure(result);
        Profile profile = SharedPrefService.INSTANCE.readCurrentProfile();
        // A missing profile gives null instead of throwing.
        return profile != null ? profile.getId() : null;
    }
}
