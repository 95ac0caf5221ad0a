/*
 * Coroutine body that picks the current promo token out of a player stream type, yielding null for
 * any type that is not PROMOS or that carries no promos data.
 */
package app.channel;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import net.soldenia.core.model.PlayerStreamType;
import net.soldenia.core.model.PromosData;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class PromosTokenSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerStreamType type;

    public PromosTokenSuspend(PlayerStreamType playerStreamType, Continuation continuation) {
        super(2, continuation);
        this.type = playerStreamType;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PromosTokenSuspend(this.type, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unlike the other lambdas here, invoke returns the body's result, so the caller gets the
        // token or null.
        return ((PromosTokenSuspend)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        PlayerStreamType playerStreamType = this.type;
        // Example: a PROMOS type with promos data returns getCurrentTokenPromo(); a PROMOS type
        // with null promos, or any other type, returns null.
        PlayerStreamType.PROMOS promos = playerStreamType instanceof PlayerStreamType.PROMOS ? (PlayerStreamType.PROMOS)playerStreamType : null;
        if (promos != null) {
            PromosData promosData = promos.getPromos();
            return promosData != null ? promosData.getCurrentTokenPromo() : null;
        }
        return null;
    }
}
