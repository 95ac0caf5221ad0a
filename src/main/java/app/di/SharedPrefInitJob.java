package app.di;

import Wa.y_2;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.core.services.SharedPrefService;

import o9.A_2;
import s9.c_2;
import app.coroutine.impl.a_2;
import u9.i_2;
import D9.n;

/**
 * Coroutine body that initialises SharedPrefService and returns the current profile. The 2 passed
 * to super matches the two arguments of invoke().
 */
public final class SharedPrefInitJob extends i_2 implements n {
    public final OqeeApplication application;

    public SharedPrefInitJob(OqeeApplication oqeeApplication, c_2 continuation) {
        super(2, continuation);
        this.application = oqeeApplication;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        // Only the application is carried over; the first argument is dropped.
        return new SharedPrefInitJob(this.application, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SharedPrefInitJob) create((y_2) obj, (c_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        this.application.logStep("OqeeApplication onCreate sharedPrefJob start");
        SharedPrefService sharedPrefService = SharedPrefService.INSTANCE;
        // init must run before readCurrentProfile. The body has no suspension point, so it
        // completes within one invokeSuspend call.
        sharedPrefService.init(this.application);
        return sharedPrefService.readCurrentProfile();
    }
}
