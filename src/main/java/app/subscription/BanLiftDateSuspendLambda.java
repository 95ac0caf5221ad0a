package app.subscription;

import com.google.android.gms.internal.measurement.h2_2;

import java.util.Date;

import app.coroutine.impl.CoroutineSingletons;
import continuation.Continuation;
import functions.Function2;
import lang.Unit;
import net.soldenia.core.services.SharedPrefService;
import suspending.SuspendLambda2;

public final class BanLiftDateSuspendLambda extends SuspendLambda2 implements Function2 {
    public Object date;
    public final SharedPrefService service;

    public BanLiftDateSuspendLambda(SharedPrefService service, Continuation c) {
        super(2, c);
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation c) {
        // The first argument becomes the date to store; invoke casts it to Date, so other types
        // throw.
        BanLiftDateSuspendLambda lambda = new BanLiftDateSuspendLambda(this.service, c);
        lambda.date = obj;
        return lambda;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        BanLiftDateSuspendLambda notify_or_0 = (BanLiftDateSuspendLambda) this.create((Date) a, (Continuation) b);
        Unit unit = Unit.INSTANCE;
        notify_or_0.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The date is read before the body runs and then written unchanged as the purchase code
        // ban lift date. The body never suspends.
        Date date = (Date) this.date;
        CoroutineSingletons goal = CoroutineSingletons.COROUTINE_SUSPENDED;
        h2_2.J(obj);
        this.service.writePurchaseCodeBanLiftDate(date);
        return Unit.INSTANCE;
    }
}
