package stats.queue.coroutines;

import app.coroutine.api.Continuation;
import app.coroutine.impl.CoroutineSingletons;
import app.function.Function2;
import coroutine.CoroutineScope;

import com.google.android.gms.internal.measurement.h2_2;

import net.soldenia.stats.queue.StatsQueueSaver;

import app.core.Unit;

import app.coroutine.internal.SuspendLambda2;

/**
 * Suspend lambda that reads the saved queue string from the saver's preferences.
 */
public final class GetSavedQueueAction extends SuspendLambda2 implements Function2 {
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
        h2_2.J(obj);
        // Yields null when nothing was ever saved under "queue" or after the preferences were
        // cleared, so callers must handle null.
        return this.saver.prefs.getString("queue", null);
    }
}
