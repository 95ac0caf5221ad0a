/*
 * A suspending block that stores an already serialized queue in the saver's preferences under the
 * queue key and logs how many events it covered. create copies the saver, string and list into a
 * new instance, invoke runs that copy straight away with Unit, and invokeSuspend finishes without
 * suspending.
 */
package stats.queue.coroutines;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import android.util.Log;

import net.soldenia.stats.queue.StatsQueueSaver;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SaveQueueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatsQueueSaver saver;
    public final String serialized;
    /**
     * Used only for its size in the log message, and it must be non-null because both branches
     * call size().
     */
    public final List events;

    public SaveQueueAction(StatsQueueSaver saver, String serialized, List events, Continuation continuation) {
        super(2, continuation);
        this.saver = saver;
        this.serialized = serialized;
        this.events = events;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveQueueAction(this.saver, this.serialized, this.events, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SaveQueueAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // commit writes synchronously and returns whether the write succeeded, which picks the
        // info or error log line.
        boolean commit = this.saver.getPrefs().edit().putString("queue", this.serialized).commit();
        List list = this.events;
        // The Integer holds the Log call's return value; for example, 3 events yield the message
        // "successfully stored 3 event(s) in preferences."
        return new Integer(
                commit
                ? Log.i("QueueSaver", "[saveQueue] successfully stored " + list.size() + " event(s) in preferences.")
                : Log.e("QueueSaver", "[saveQueue] could not store " + list.size() + " event(s) in preferences."));
    }
}
