/*
 * Holds the state of MyListRoute.load between suspensions: a saved dispatcher, the value the call
 * resumed with, and the label.
 */
package app.replay;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContentLoadContinuation extends ContinuationImpl {
    public CoroutineDispatcher dispatcher;
    public Object result;
    public int label;
    public final MyListRoute source;

    public ContentLoadContinuation(MyListRoute myListRoute, ContinuationImpl continuation) {
        super(continuation);
        this.source = myListRoute;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call.
        this.label |= Integer.MIN_VALUE;
        // Calls load again with null for the three other parameters and with this object as the
        // continuation.
        return this.source.load(null, null, null, this);
    }
}
