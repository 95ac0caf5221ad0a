/*
 * FlowCollector whose every emit throws the Throwable given at construction, without wrapping it,
 * including checked exceptions.
 */
package app.flow2;

import coroutines.Continuation;

public final class ThrowingFlowCollector implements FlowCollector {
    public final Throwable cause;

    public ThrowingFlowCollector(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        try {
            throw cause;
        } catch (Throwable thrown) {
            // The generic helper lets a checked cause escape a method that declares no checked
            // exceptions. Its return type exists only so the call can be written as a throw.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
