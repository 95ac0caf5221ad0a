/*
 * Abstract subclass that only forwards its single value to the LoadNextTileContinuation
 * constructor.
 */
package app.model2;

public abstract class ValueHolder extends LoadNextTileContinuation {
    public ValueHolder(Object value) {
        super(value);
    }
}
