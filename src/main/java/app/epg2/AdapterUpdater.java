/*
 * A coroutine body that pushes the presenter's updated programs into the fragment's adapter. It
 * also toggles whether the content is visible. An empty map hides the content. A non-empty map
 * replaces the adapter's programs with the map's values, sets pendingRefresh, refreshes the
 * adapter and shows the content.
 */
package app.epg2;

import java.util.List;
import java.util.Map;

import coroutine.CoroutineScope;

import kotlin.ResultKt;

import epg.EpgAdapter;

import collections.CollectionUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class AdapterUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Map updatedPrograms;
    public final EpgPresenter presenter;

    public AdapterUpdater(Map map, EpgPresenter epgPresenter, Continuation continuation) {
        super(2, continuation);
        this.updatedPrograms = map;
        this.presenter = epgPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies the captured map and presenter into a new instance that is bound to the given
        // continuation.
        return new AdapterUpdater(this.updatedPrograms, this.presenter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation builds a fresh instance and runs it with Unit, so no state carries over
        // between runs.
        return ((AdapterUpdater) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (!this.updatedPrograms.isEmpty()) {
            EpgFragment epgFragment = this.presenter.view;
            // The programs list follows the map's value iteration order.
            List programs = CollectionUtils.toList((Iterable) this.updatedPrograms.values());
            EpgAdapter epgAdapter = epgFragment.adapter;
            // When the fragment has no adapter yet, the adapter steps are skipped but the content
            // is still made visible.
            if (epgAdapter != null) {
                epgAdapter.programs = programs;
            }
            if (epgAdapter != null) {
                // pendingRefresh is true only when the presenter's currentLine equals this fixed
                // id.
                epgAdapter.pendingRefresh = epgFragment.presenter.currentLine == 2131952650;
            }
            if (epgAdapter != null) {
                epgAdapter.notifyDataSetChanged();
            }
            epgFragment.setContentVisible(true);
        } else {
            this.presenter.view.setContentVisible(false);
        }
        return Unit.INSTANCE;
    }
}
