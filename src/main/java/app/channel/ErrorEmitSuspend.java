/*
 * Coroutine body that reports an API failure to the loader's screen: it maps the ApiException to a
 * StrResource through ErrorMapper and passes that to showError. It never suspends, and invoke runs
 * it at once and returns Unit.
 */
package app.channel;

import kotlin.ResultKt;

import errors.ErrorMapper;
import kotlin.jvm.functions.Function2;
import net.soldenia.core.repository.ApiException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ErrorEmitSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelPlayerSourceLoader repository;
    public final ApiException error;

    public ErrorEmitSuspend(ChannelPlayerSourceLoader channelPlayerSourceLoader, ApiException apiException, Continuation continuation) {
        super(2, continuation);
        this.repository = channelPlayerSourceLoader;
        this.error = apiException;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The first argument is ignored; each call gets a new instance holding the same loader and
        // error.
        return new ErrorEmitSuspend(this.repository, this.error, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ErrorEmitSuspend errorEmitSuspend = (ErrorEmitSuspend)this.create((CoroutineScope)object, (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        errorEmitSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // callback is typed as a PresenterFragment, so it must also implement ListView or this
        // cast throws ClassCastException.
        ListView listView = (ListView)repository.callback;
        ApiException apiException = this.error;
        listView.showError(ErrorMapper.map(apiException));
        return Unit.INSTANCE;
    }
}
