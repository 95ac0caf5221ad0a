package app.main;

import app.coroutine.impl.CoroutineSingletons;
import coroutine.CoroutineScope;
import com.google.android.gms.internal.measurement.h2_2;
import net.soldenia.core.services.SharedPrefService;
import runtime.Unit;
import continuation.Continuation;
import suspending.SuspendLambda2;
import functions.Function2;

/**
 * Stateless suspend lambda returning the stored current profile in one step, the same as
 * ReadCurrentProfileCoroutine.
 */
public final class ReadCurrentProfileTask extends SuspendLambda2 implements Function2 {

    public ReadCurrentProfileTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation completion) {
        // Always built with arity 2; the scope argument is ignored.
        ReadCurrentProfileTask task = new ReadCurrentProfileTask(2, completion);
        return task;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ReadCurrentProfileTask task = (ReadCurrentProfileTask) create((CoroutineScope) p1, (Continuation) p2);
        // The profile is returned as the lambda's result.
        return task.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        return SharedPrefService.INSTANCE.readCurrentProfile();
    }
}
