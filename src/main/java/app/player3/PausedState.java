/*
 * Single stateless play-pause state meaning paused; all instances compare equal by type, share one
 * fixed hash code and print as "Paused".
 */
package app.player3;

public final class PausedState extends UiPlayPauseButtonState {
    /**
     * Shared instance to use instead of creating new ones.
     */
    public static final PausedState INSTANCE = new PausedState();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PausedState)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 620219201;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Paused";
    }
}
