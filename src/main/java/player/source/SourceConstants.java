package player.source;

import app.media.dispatch.MediaDispatcher;

public abstract class SourceConstants {
    /**
     * Shared default dispatcher, built once when this class is loaded.
     */
    public static final MediaDispatcher defaultSource = new MediaDispatcher(9);
}
