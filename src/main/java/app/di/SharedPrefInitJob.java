/*
 * Coroutine body that initialises the shared-preference service against the application and
 * returns the current profile read from it. It has no suspension point, so a single invokeSuspend
 * call runs it to the end.
 */
package app.di;

import net.soldenia.androidtv.OqeeApplication;
import net.soldenia.core.services.SharedPrefService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SharedPrefInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OqeeApplication application;

    public SharedPrefInitJob(OqeeApplication oqeeApplication, Continuation continuation) {
        // The arity of 2 matches Function2's two parameters, the coroutine scope and the
        // completion.
        super(2, continuation);
        this.application = oqeeApplication;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance for each start keeps every run's continuation separate while sharing
        // the same application.
        return new SharedPrefInitJob(this.application, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SharedPrefInitJob) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        this.application.logStep("OqeeApplication onCreate sharedPrefJob start");
        SharedPrefService sharedPrefService = SharedPrefService.INSTANCE;
        // init must come before readCurrentProfile, which reads from the initialised service. The
        // profile read becomes the coroutine's result.
        sharedPrefService.init(this.application);
        return sharedPrefService.readCurrentProfile();
    }
}
