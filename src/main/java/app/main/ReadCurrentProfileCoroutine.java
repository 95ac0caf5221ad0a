/*
 * Coroutine body that reads the current profile from SharedPrefService and returns it as its
 * result. invoke builds a fresh instance through create and runs invokeSuspend directly with Unit.
 * The body has no suspension point, so the read completes within that call.
 */
package app.main;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import net.soldenia.core.services.SharedPrefService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadCurrentProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public ReadCurrentProfileCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation completion) {
        // The scope argument is ignored; only the completion continuation carries over, with arity
        // 2 matching Function2.
        return new ReadCurrentProfileCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ReadCurrentProfileCoroutine coroutine = (ReadCurrentProfileCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume result holds a failure; Unit passes straight through.
        ResultKt.throwOnFailure(result);
        return SharedPrefService.INSTANCE.readCurrentProfile();
    }
}
