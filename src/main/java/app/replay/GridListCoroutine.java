/*
 * Passes a prepared list of grid items to the ShowMoreGridActivity held by a ShowMoreViewModel,
 * inside a coroutine body that never suspends. A non-empty list goes to the activity's adapter
 * together with a ViewActionRunnable. An empty list is logged and the activity is finished. invoke
 * builds a new instance through create, runs the body once and returns Unit.
 */
package app.replay;

import android.app.Activity;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.dispatch3.ViewActionRunnable;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import logging.Logger2;

import net.soldenia.androidtv.ui.showmore.ShowMoreGridActivity;

import kotlin.Unit;

import java.util.ArrayList;

public final class GridListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Must not be null, because isEmpty is called on it with no check.
     */
    public final ArrayList items;
    public final ShowMoreViewModel holder;

    public GridListCoroutine(ArrayList list, ShowMoreViewModel showMoreViewModel, Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.holder = showMoreViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ArrayList list = this.items;
        GridListCoroutine gridListCoroutine = new GridListCoroutine(list, this.holder, continuation);
        return gridListCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GridListCoroutine coroutine = (GridListCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ArrayList arrayList = this.items;
        if (!arrayList.isEmpty()) {
            ShowMoreGridActivity activity = this.holder.activity;
            // The adapter receives this same list object together with a ViewActionRunnable built
            // on the activity with action 6.
            ViewActionRunnable onCommitted = new ViewActionRunnable(activity, 6);
            activity.adapter.submitList(arrayList, onCommitted);
        } else {
            Activity activity = this.holder.activity;
            // This branch runs for an empty, non-null list, even though the log text says null.
            Logger2.log("ShowMoreGridActivity", "Cannot show grid activity, items is null", null);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
