/*
 * Wraps, as a two-argument suspend function, the saving of a purchase-code ban lift date through
 * SharedPrefService. create stores its first argument as the date of a fresh instance. invoke
 * casts that argument to Date and runs the body at once, and invokeSuspend writes the date.
 */
package app.subscription;

import kotlin.ResultKt;

import java.util.Date;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import net.soldenia.core.services.SharedPrefService;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BanLiftDateSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object date;
    public final SharedPrefService service;

    public BanLiftDateSuspendLambda(SharedPrefService service, Continuation c) {
        super(2, c);
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        BanLiftDateSuspendLambda lambda = new BanLiftDateSuspendLambda(this.service, c);
        lambda.date = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // A first argument that is not a Date fails here with ClassCastException.
        BanLiftDateSuspendLambda notify_or_0 = (BanLiftDateSuspendLambda) this.create((Date) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        notify_or_0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Date date = (Date) this.date;
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        this.service.writePurchaseCodeBanLiftDate(date);
        return Unit.INSTANCE;
    }
}
