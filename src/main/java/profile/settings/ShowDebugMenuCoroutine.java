/*
 * Coroutine body that reports the show-debug-menu preference as a boxed Boolean.
 */
package profile.settings;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import net.soldenia.core.services.SharedPrefService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class ShowDebugMenuCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public ShowDebugMenuCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity is always 2 and the value argument is not kept.
        return new ShowDebugMenuCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts its arguments and runs a new copy straight away with Unit.
        return ((ShowDebugMenuCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumed value before reading the preference.
        ResultKt.throwOnFailure(result);
        // false is passed to readShowDebugMenu as its argument and the answer is boxed.
        return Boolean.valueOf(SharedPrefService.INSTANCE.readShowDebugMenu(false));
    }
}
