/*
 * Resets both DiscontinuityCounter objects held by the owner, clearing their timestamps and their
 * triggered flag so each one can fire its callback again. It runs as a suspend block whose first
 * argument is a MediaItem, which the body ignores. invoke builds a new instance and runs it once
 * without suspending.
 */
package playback;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import com.google.firebase.messaging.t_2;

import kotlin.Unit;

import media.MediaItem;

import continuations.Continuation;

import app.coroutine.impl.CoroutineSingletons;

import coroutinebase.SuspendLambda2;

public final class HistoryClearCoroutine extends SuspendLambda2 implements Function2 {
    public final t_2 owner;

    public HistoryClearCoroutine(t_2 media3Player, Continuation continuation) {
        super(2, continuation);
        this.owner = media3Player;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        t_2 media3Player = this.owner;
        HistoryClearCoroutine historyClearCoroutine = new HistoryClearCoroutine(media3Player, continuation);
        return historyClearCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        HistoryClearCoroutine coroutine = (HistoryClearCoroutine) create((MediaItem) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        t_2 holder = this.owner;
        // d_3 and e are both cast to DiscontinuityCounter, so either one holding another type
        // throws ClassCastException here.
        DiscontinuityCounter firstCounter = (DiscontinuityCounter) holder.d_3;
        firstCounter.timestamps.clear();
        // Clearing the list alone is not enough: while triggered stays true, record never fires
        // the callback again.
        firstCounter.triggered = false;
        DiscontinuityCounter secondCounter = (DiscontinuityCounter) holder.e;
        secondCounter.timestamps.clear();
        secondCounter.triggered = false;
        return Unit.INSTANCE;
    }
}
