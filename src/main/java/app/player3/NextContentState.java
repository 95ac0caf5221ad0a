/*
 * Stateless singleton subtype of DpConverter. It equals any NextContentState, has a constant
 * hashCode, and its toString returns NextContent.
 */
package app.player3;

public final class NextContentState extends DpConverter {

    public static final NextContentState INSTANCE = new NextContentState();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof NextContentState;
    }

    public final int hashCode() {
        return 2023394119;
    }

    public final String toString() {
        return "NextContent";
    }
}
