package profile.settings;

import coroutine.CoroutineScope;

import functions.Function2;

import net.soldenia.core.services.SharedPrefService;

import basics.Unit;

import coroutines.Continuation;

import app.coroutine.impl.CoroutineSingletons;

import continuations.SuspendLambda2;

import com.google.android.gms.internal.measurement.h2_2;

/**
 * Reads the debug-menu preference, passing false to readShowDebugMenu, and boxes the result.
 */
public final class ShowDebugMenuCoroutine extends SuspendLambda2 implements Function2 {

    public ShowDebugMenuCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowDebugMenuCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowDebugMenuCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        return Boolean.valueOf(SharedPrefService.INSTANCE.readShowDebugMenu(false));
    }
}
