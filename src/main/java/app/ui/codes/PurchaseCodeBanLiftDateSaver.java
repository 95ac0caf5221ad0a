package app.ui.codes;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import java.util.Date;

import net.soldenia.core.services.SharedPrefService;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Coroutine body that takes a Date as its first argument and saves it as the purchase code ban
 * lift date through SharedPrefService. invoke passes the date to create, which stores it on a
 * fresh instance. That instance's invokeSuspend then reads the date and writes it. The body never
 * suspends.
 */
public final class PurchaseCodeBanLiftDateSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharedPrefService service;
    public Object date;

    public PurchaseCodeBanLiftDateSaver(SharedPrefService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PurchaseCodeBanLiftDateSaver purchaseCodeBanLiftDateSaver = new PurchaseCodeBanLiftDateSaver(service, continuation);
        // The argument reaches invokeSuspend only through this field on the new copy. Without it,
        // the copy that runs would read null.
        purchaseCodeBanLiftDateSaver.date = obj;
        return purchaseCodeBanLiftDateSaver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast means a non-Date argument throws ClassCastException before anything is written.
        return ((PurchaseCodeBanLiftDateSaver) create((Date) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Date date = (Date) this.date;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure value passed on resume is rethrown before the write, so nothing is saved in
        // that case.
        ResultKt.throwOnFailure(obj);
        service.writePurchaseCodeBanLiftDate(date);
        return Unit.INSTANCE;
    }
}
