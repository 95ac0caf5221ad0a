/*
 * Holds a single shared LivePlayerSourceUrlBuilder, created once at class load.
 */
package player.source;

import app.media.dispatch.LivePlayerSourceUrlBuilder;

public abstract class SourceConstants {
    public static final LivePlayerSourceUrlBuilder defaultSource = new LivePlayerSourceUrlBuilder(9);
}
