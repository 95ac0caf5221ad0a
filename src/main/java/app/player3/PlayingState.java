/*
 * Single stateless play-pause state meaning playing; all instances compare equal by type, share
 * one fixed hash code and print as "Playing".
 */
package app.player3;

public final class PlayingState extends UiPlayPauseButtonState {
    /**
     * Shared instance to use instead of creating new ones.
     */
    public static final PlayingState INSTANCE = new PlayingState();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayingState)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return -1951408005;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Playing";
    }
}
