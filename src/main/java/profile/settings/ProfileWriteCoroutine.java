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
 * Suspend lambda that stores the captured profile as the current one. The scope argument is
 * ignored and the body never suspends.
 */
public final class ProfileWriteCoroutine extends SuspendLambda2 implements Function2 {
    public final Profile $profile;

    public ProfileWriteCoroutine(Profile profile, Continuation continuation) {
        super(2, continuation);
        this.$profile = profile;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileWriteCoroutine(this.$profile, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument must be a CoroutineScope, otherwise the cast throws.
        return ((ProfileWriteCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        // The body does not switch threads, so the write runs on whatever dispatcher launched this
        // lambda.
        SharedPrefService.INSTANCE.writeCurrentProfile(this.$profile);
        return Unit.INSTANCE;
    }
}
