/*
 * Coroutine body that delivers a loaded channel list to the loader's screen and, when the list is
 * empty, also signals the empty state. It runs to completion without suspending, and invoke
 * returns Unit.
 */
package app.channel;

import java.util.List;

import kotlin.ResultKt;

import app.ui.base.PresenterFragment;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ListEmitSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelPlayerSourceLoader repository;
    public final List items;

    public ListEmitSuspend(ChannelPlayerSourceLoader channelPlayerSourceLoader, List list, Continuation continuation) {
        super(2, continuation);
        this.repository = channelPlayerSourceLoader;
        this.items = list;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Ignores its first argument; the new instance holds the same list reference, not a copy.
        return new ListEmitSuspend(this.repository, this.items, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ListEmitSuspend listEmitSuspend = (ListEmitSuspend)this.create((CoroutineScope)object, (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        listEmitSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        ChannelPlayerSourceLoader channelPlayerSourceLoader = this.repository;
        // callback must implement ListView for both casts below to succeed.
        PresenterFragment listView = channelPlayerSourceLoader.callback;
        List list = this.items;
        ((ListView)listView).showItems(list);
        // showItems is called first even for an empty list, so the screen receives the empty list
        // and then onEmpty; a non-empty list gets only showItems.
        if (list.isEmpty()) {
            ((ListView)channelPlayerSourceLoader.callback).onEmpty();
        }
        return Unit.INSTANCE;
    }
}
