/*
 * Immutable set of seven boolean flags and three links to other FlagSet instances, all fixed by
 * one constructor whose bit mask swaps chosen arguments for built-in defaults. DEFAULT is the only
 * shared instance, and it links to a base instance built with every default bit set.
 */
package app.http.dispatch;

public final class FlagSet {

    public static final FlagSet DEFAULT;

    public final boolean enabled;

    public final FlagSet fallback;

    public final boolean hasAudio;

    public final FlagSet parent;

    public final boolean hasVideo;
    public final boolean isLive;

    public final FlagSet backup;
    public final boolean hidden;
    public final boolean isEncrypted;
    public final boolean isRecording;

    static {
        // With 1023 all ten bits are set, so hasAudio, hasVideo and hidden are true, the other
        // flags are false, every link is null and enabled is false.
        FlagSet base = new FlagSet(false, false, false, false, false, null, false, null, null, 1023);
        // 988 leaves bits 1, 2 and 32 clear, so hasAudio and hasVideo stay false and parent stays
        // base. Fallback and backup copy that parent, hidden is true and enabled is false.
        DEFAULT = new FlagSet(false, false, false, false, false, base, false, null, null, 988);
    }

    // Each set bit in defaults replaces the matching argument with its default; bit 512 clears enabled.
    public FlagSet(boolean hasAudio, boolean hasVideo, boolean isLive, boolean isRecording, boolean isEncrypted, FlagSet parent, boolean hidden, FlagSet fallback, FlagSet backup, int defaults) {
        hasAudio = (defaults & 1) != 0 ? true : hasAudio;
        hasVideo = (defaults & 2) != 0 ? true : hasVideo;
        isLive = (defaults & 4) != 0 ? false : isLive;
        isRecording = (defaults & 8) != 0 ? false : isRecording;
        isEncrypted = (defaults & 16) != 0 ? false : isEncrypted;
        parent = (defaults & 32) != 0 ? null : parent;
        hidden = (defaults & 64) != 0 ? true : hidden;
        // This runs after the parent line, so bits 128 and 256 copy the already-substituted
        // parent; with bit 32 also set, fallback and backup become null.
        fallback = (defaults & 128) != 0 ? parent : fallback;
        backup = (defaults & 256) != 0 ? parent : backup;
        boolean enabled = (defaults & 512) == 0;
        this.hasAudio = hasAudio;
        this.hasVideo = hasVideo;
        this.isLive = isLive;
        this.isRecording = isRecording;
        this.isEncrypted = isEncrypted;
        this.parent = parent;
        this.hidden = hidden;
        this.fallback = fallback;
        this.backup = backup;
        this.enabled = enabled;
    }
}
