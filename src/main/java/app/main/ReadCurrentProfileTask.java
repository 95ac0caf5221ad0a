/*
 * Returns the current profile read from SharedPrefService as the coroutine's result. invoke
 * creates a new instance bound to the given completion and calls invokeSuspend on it at once with
 * Unit. Nothing suspends, so the value comes back from that call.
 */
package app.main;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import net.soldenia.core.services.SharedPrefService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadCurrentProfileTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ReadCurrentProfileTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation completion) {
        // Only the completion is kept; the coroutine scope argument is not used.
        return new ReadCurrentProfileTask(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ReadCurrentProfileTask task = (ReadCurrentProfileTask) create((CoroutineScope) scope, (Continuation) completion);
        return task.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in the resume result is thrown here before any read.
        ResultKt.throwOnFailure(result);
        return SharedPrefService.INSTANCE.readCurrentProfile();
    }
}
