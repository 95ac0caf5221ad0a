/*
 * A coroutine body that shows a list on the grid details activity. It shows only the list's
 * VodItem2 elements if the list is non-empty, and a title from a string resource otherwise.
 */
package app.griddetails;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

import app.ui.model.StrResource;

import kotlin.ResultKt;

import net.soldenia.androidtv.ui.vod.grid.GridDetailsActivity;

import kotlin.Unit;

import app.vod.VodItem2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ListFilterTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList list;
    public final GridDetailsPresenter presenter;

    public ListFilterTask(ArrayList arrayList, GridDetailsPresenter gridDetailsPresenter, Continuation continuation) {
        super(2, continuation);
        this.list = arrayList;
        this.presenter = gridDetailsPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ListFilterTask(this.list, this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ListFilterTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The emptiness check uses the unfiltered list. A non-empty list that holds no VodItem2
        // therefore calls showVodItems with an empty list instead of showing the title.
        if (!this.list.isEmpty()) {
            GridDetailsActivity gridDetailsActivity = this.presenter.activity;
            ArrayList arrayList = this.list;
            ArrayList vodItems = new ArrayList();
            // Keeps only VodItem2 instances in their original order. For example, a list of two
            // VodItem2s and one other object yields the two VodItem2s.
            for (Object item : arrayList) {
                if (item instanceof VodItem2) {
                    vodItems.add(item);
                }
            }
            gridDetailsActivity.showVodItems(vodItems);
        } else {
            // An empty list swaps the items for a title built from this fixed string resource id.
            this.presenter.activity.showTitle(new StrResource(2131953025));
        }
        return Unit.INSTANCE;
    }
}
