/*
 * Single stateless NoneState value extending DpConverter; all instances compare equal by type,
 * share one fixed hash code and print as "None".
 */
package app.player3;

public final class NoneState extends DpConverter {
    /**
     * Shared instance to use instead of creating new ones.
     */
    public static final NoneState INSTANCE = new NoneState();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoneState)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 194655511;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "None";
    }
}
