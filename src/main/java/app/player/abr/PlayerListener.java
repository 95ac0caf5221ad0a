/*
 * Callbacks a player sends to an observer: raw events, quality changes with a fallback flag,
 * progress in milliseconds, and release.
 */
package app.player.abr;

import media.MediaKind;
import media.PlayerEvent;

public interface PlayerListener {
    void onEvent(PlayerEvent playerEvent);

    void onQualityChanged(MediaKind mediaKind, boolean isFallbackToOtt);

    void onProgress(int currentPositionMs, int totalDurationMs, boolean progressValidToShow);

    void onRelease();
}
