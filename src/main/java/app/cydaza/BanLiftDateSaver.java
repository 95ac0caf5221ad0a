/*
 * Saves a Date through SharedPrefService, as a suspend block that takes the date as its first
 * argument. create stores that argument in the new instance's date field, and invokeSuspend writes
 * it with writeCydaZaBanLiftDate. invoke chains the two and returns Unit without suspending.
 */
package app.cydaza;

import kotlin.ResultKt;

import java.util.Date;

import net.soldenia.core.services.SharedPrefService;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BanLiftDateSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only create sets this, and invokeSuspend casts it back to Date; when the block runs through
     * invoke, a non-Date argument already fails at invoke's cast.
     */
    public Object date;
    public final SharedPrefService prefService;

    public BanLiftDateSaver(SharedPrefService sharedPrefService, Continuation continuation) {
        super(2, continuation);
        this.prefService = sharedPrefService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BanLiftDateSaver bandLiftDateSaver = new BanLiftDateSaver(this.prefService, continuation);
        bandLiftDateSaver.date = obj;
        return bandLiftDateSaver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BanLiftDateSaver saver = (BanLiftDateSaver) create((Date) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Date date2 = (Date) this.date;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.prefService.writeCydaZaBanLiftDate(date2);
        return Unit.INSTANCE;
    }
}
