/*
 * CallbackOperation subtype whose constructor only passes its function and integer to the
 * superclass.
 */
package app.events;

import kotlin.jvm.functions.Function1;

import app.callback.CallbackOperation;

public final class FetchOperation extends CallbackOperation {

    public FetchOperation(Function1 function1, int i) {
        super(function1, i);
    }
}
