/*
 * Saves a Date passed to a two-argument suspend lambda into shared preferences as the
 * purchase-code ban lift date. invoke builds a fresh instance through create, which captures the
 * date, then runs invokeSuspend on it once with no suspension point.
 */
package app.callbacks2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.util.Date;

import net.soldenia.core.services.SharedPrefService;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BanLiftDateSaveLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create on the new instance; invokeSuspend reads it back as a Date.
     */
    public Object banLiftDate;
    public final SharedPrefService sharedPrefService;

    public BanLiftDateSaveLambda(SharedPrefService sharedPrefService, Continuation continuation) {
        super(2, continuation);
        this.sharedPrefService = sharedPrefService;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BanLiftDateSaveLambda banLiftDateSaveLambda = new BanLiftDateSaveLambda(this.sharedPrefService, continuation);
        banLiftDateSaveLambda.banLiftDate = value;
        return banLiftDateSaveLambda;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The value must be a Date or null, or the cast throws ClassCastException before anything
        // is written.
        return ((BanLiftDateSaveLambda) create((Date) value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Date date = (Date) this.banLiftDate;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, so nothing is saved in that case.
        ResultKt.throwOnFailure(result);
        this.sharedPrefService.writePurchaseCodeBanLiftDate(date);
        return Unit.INSTANCE;
    }
}
