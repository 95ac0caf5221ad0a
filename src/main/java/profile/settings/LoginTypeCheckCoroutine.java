/*
 * Coroutine body that checks whether the stored login type is one specific LoginTypeKind constant.
 */
package profile.settings;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.auth.login.LoginTypeKind;

import net.soldenia.core.services.LoginTypeService;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class LoginTypeCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public LoginTypeCheckCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Arity is fixed at 2 and the value argument is not kept.
        return new LoginTypeCheckCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Casts the scope and completion, then runs a new copy directly with Unit.
        return ((LoginTypeCheckCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumed value.
        ResultKt.throwOnFailure(result);
        // Compares enum identity, so a null login type yields false rather than throwing.
        return Boolean.valueOf(LoginTypeKind.OQEE_FOR_ALL == LoginTypeService.INSTANCE.getLoginType());
    }
}
