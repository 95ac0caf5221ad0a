package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import net.soldenia.stats.queue.StatsQueueSaver;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend lambda that reads the saved queue string from the saver's preferences.
 */
public final class GetSavedQueueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatsQueueSaver saver;

    public GetSavedQueueAction(StatsQueueSaver statsQueueSaver, Continuation continuation) {
        super(2, continuation);
        this.saver = statsQueueSaver;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new GetSavedQueueAction(this.saver, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GetSavedQueueAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Yields null when nothing was ever saved under "queue" or after the preferences were
        // cleared, so callers must handle null.
        return this.saver.getPrefs().getString("queue", null);
    }
}
