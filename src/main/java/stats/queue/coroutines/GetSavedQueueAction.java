/*
 * A suspending block that reads the serialized stats queue from the saver's preferences. invoke
 * creates a copy bound to the same saver and runs it immediately with Unit, and invokeSuspend
 * completes in one step.
 */
package stats.queue.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import net.soldenia.stats.queue.StatsQueueSaver;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class GetSavedQueueAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatsQueueSaver saver;

    public GetSavedQueueAction(StatsQueueSaver saver, Continuation continuation) {
        super(2, continuation);
        this.saver = saver;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GetSavedQueueAction(this.saver, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((GetSavedQueueAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried in the incoming result is rethrown before the read.
        ResultKt.throwOnFailure(result);
        // Returns the string stored under the queue key, or null when nothing has been saved
        // there.
        return this.saver.getPrefs().getString("queue", null);
    }
}
