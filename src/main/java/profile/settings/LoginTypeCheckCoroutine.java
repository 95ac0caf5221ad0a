package profile.settings;

import coroutine.CoroutineScope;

import functions.Function2;

import app.auth.login.LoginTypeKind;

import net.soldenia.core.services.LoginTypeService;

import basics.Unit;

import coroutines.Continuation;

import app.coroutine.impl.CoroutineSingletons;

import continuations.SuspendLambda2;

import com.google.android.gms.internal.measurement.h2_2;

/**
 * True only when the stored login type is OQEE_FOR_ALL. Any other value, including null, gives
 * false.
 */
public final class LoginTypeCheckCoroutine extends SuspendLambda2 implements Function2 {

    public LoginTypeCheckCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginTypeCheckCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoginTypeCheckCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        // Comparing enum constants by reference cannot throw on a null login type.
        return Boolean.valueOf(LoginTypeKind.OQEE_FOR_ALL == LoginTypeService.INSTANCE.getLoginType());
    }
}
