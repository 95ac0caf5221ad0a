/*
 * Ga.k_2 implementation holding one Y9.b_2 value; toString prints the simple class name, a colon
 * and the value.
 */
package app.http.dispatch;

public final class ErrorEvent implements Ga.k_2 {

    public final Y9.b_2 value;

    public ErrorEvent(Y9.b_2 value, int abiStability) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return ErrorEvent.class.getSimpleName() + ": " + this.value;
    }
}
