/*
 * A suspending block that wipes the stats queue saver's preferences file and logs the outcome.
 * create makes a fresh copy bound to the same saver, invoke builds that copy and runs it at once
 * with Unit, and invokeSuspend does all the work in one step without suspending.
 */
package stats.queue.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import android.util.Log;

import net.soldenia.stats.queue.StatsQueueSaver;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearPrefsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StatsQueueSaver saver;

    public ClearPrefsAction(StatsQueueSaver saver, Continuation continuation) {
        super(2, continuation);
        this.saver = saver;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearPrefsAction(this.saver, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call gets a new instance, which keeps each run's continuation separate; the scope
        // argument is cast but not otherwise used.
        return ((ClearPrefsAction) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the incoming result is rethrown here, before the preferences are
        // touched.
        ResultKt.throwOnFailure(result);
        // commit writes synchronously and reports success, which picks the log line; the returned
        // Integer holds whatever that Log call returns, not a success flag.
        return new Integer(
                this.saver.getPrefs().edit().clear().commit()
                ? Log.i("QueueSaver", "[clearPrefs] successfully cleared preferences file.")
                : Log.e("QueueSaver", "[clearPrefs] could not cleared preferences file."));
    }
}
