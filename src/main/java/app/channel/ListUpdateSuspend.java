/*
 * Delivers an ArrayList of channels to the loader's screen through showItems, followed by onEmpty
 * when the list has no elements. It never suspends, and invoke runs the body at once and returns
 * Unit.
 */
package app.channel;

import java.util.ArrayList;

import kotlin.ResultKt;

import app.ui.base.PresenterFragment;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

public final class ListUpdateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChannelPlayerSourceLoader repository;
    /**
     * Passed by reference from construction through create, so changes made to the list before the
     * body runs are what the screen sees.
     */
    public final ArrayList items;

    public ListUpdateSuspend(ChannelPlayerSourceLoader channelPlayerSourceLoader, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.repository = channelPlayerSourceLoader;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        ChannelPlayerSourceLoader channelPlayerSourceLoader = this.repository;
        ArrayList arrayList = this.items;
        return new ListUpdateSuspend(channelPlayerSourceLoader, arrayList, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument is cast to CoroutineScope only for this call; create does not keep
        // it.
        ListUpdateSuspend listUpdateSuspend = (ListUpdateSuspend)this.create((CoroutineScope)object, (Continuation)object2);
        Unit unit = Unit.INSTANCE;
        listUpdateSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        ChannelPlayerSourceLoader channelPlayerSourceLoader = this.repository;
        PresenterFragment listView = channelPlayerSourceLoader.callback;
        ArrayList arrayList = this.items;
        ((ListView)listView).showItems(arrayList);
        // Example: an empty list gives showItems with the empty list, then onEmpty; a list of
        // three items gives only showItems with those three.
        if (arrayList.isEmpty()) {
            ((ListView)channelPlayerSourceLoader.callback).onEmpty();
        }
        return Unit.INSTANCE;
    }
}
