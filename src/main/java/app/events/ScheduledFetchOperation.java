/*
 * CallbackOperation subtype whose two constructors only forward to the superclass, either with a
 * function and an integer or with an added ColorState.
 */
package app.events;

import kotlin.jvm.functions.Function1;

import app.ui.model.ColorState;

import app.callback.CallbackOperation;

public final class ScheduledFetchOperation extends CallbackOperation {

    public ScheduledFetchOperation(Function1 function1, int i) {
        super(function1, i);
    }

    public ScheduledFetchOperation(Function1 function1, int i, ColorState colorState) {
        super(function1, i, colorState);
    }
}
