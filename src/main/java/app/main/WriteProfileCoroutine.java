/*
 * Coroutine that stores the given profile as the current one in SharedPrefService and returns
 * Unit. create carries the profile into a fresh instance bound to the new completion. invoke
 * executes the body immediately with Unit, so the write happens inside that call.
 */
package app.main;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import net.soldenia.core.repository.model.Profile;
import net.soldenia.core.services.SharedPrefService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class WriteProfileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Profile written by invokeSuspend; create passes this same reference to each new instance.
     */
    public final Profile profile;

    public WriteProfileCoroutine(Profile profile, Continuation completion) {
        super(2, completion);
        this.profile = profile;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation completion) {
        return new WriteProfileCoroutine(profile, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        WriteProfileCoroutine coroutine = (WriteProfileCoroutine) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the write, so no profile is stored in that
        // case.
        ResultKt.throwOnFailure(result);
        SharedPrefService.INSTANCE.writeCurrentProfile(this.profile);
        return Unit.INSTANCE;
    }
}
