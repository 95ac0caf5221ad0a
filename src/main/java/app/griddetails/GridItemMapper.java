/*
 * A coroutine body that converts the entries of a Grid into VodItem2 objects for display. It
 * copies only each entry's pictures and vod. The other VodItem2 fields get null or false, and the
 * last argument is 252.
 */
package app.griddetails;

import java.util.ArrayList;
import java.util.List;

import coroutine.CoroutineScope;

import kotlin.ResultKt;

import net.soldenia.core.repository.model.Grid;
import net.soldenia.core.repository.model.VodItem;

import kotlin.Unit;

import collections.CollectionUtils2;

import app.vod.VodItem2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class GridItemMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Grid grid;

    public GridItemMapper(Grid grid, Continuation continuation) {
        super(2, continuation);
        this.grid = grid;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GridItemMapper(this.grid, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GridItemMapper) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Returns null rather than an empty list when the grid has no entries, so callers must handle
     * null. An empty entries collection yields an empty list.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Grid grid = this.grid;
        List list = null;
        Iterable<VodItem> entries = grid.getEntries();
        if (entries != null) {
            // The capacity comes from collectionSizeOrDefault with 10 as its second argument. It
            // affects only allocation, not the result.
            ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(entries, 10));
            for (VodItem vodItem : entries) {
                // Entries are mapped one to one in iteration order. A grid with three entries
                // gives a list of three VodItem2s in the same order.
                arrayList.add(new VodItem2(vodItem.getPictures(), vodItem.getVod(), null, null, null, null, null, false, 252));
            }
            list = arrayList;
        }
        return list;
    }
}
