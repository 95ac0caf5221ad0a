package profile.settings;

import coroutine.CoroutineScope;

import functions.Function2;

import net.soldenia.core.repository.model.Profile;

import net.soldenia.core.services.SharedPrefService;

import basics.Unit;

import coroutines.Continuation;

import app.coroutine.impl.CoroutineSingletons;

import continuations.SuspendLambda2;

import com.google.android.gms.internal.measurement.h2_2;

/**
 * Returns the stored current profile's id, or null when no profile is saved. The scope argument is
 * ignored.
 */
public final class ReadProfileIdCoroutine extends SuspendLambda2 implements Function2 {

    public ReadProfileIdCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadProfileIdCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadProfileIdCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        Profile profile = SharedPrefService.INSTANCE.readCurrentProfile();
        // A missing profile yields null rather than an exception, so callers must handle null.
        return profile != null ? profile.getId() : null;
    }
}
