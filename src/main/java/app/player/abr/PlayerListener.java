package app.player.abr;

import media.MediaKind;
import media.PlayerEvent;

/**
 * Receives player events, quality changes, progress updates and release.
 */
public interface PlayerListener {
    void onEvent(PlayerEvent playerEvent);

    void onQualityChanged(MediaKind mediaKind, boolean z);

    void onProgress(int i, int i2, boolean z);

    void onRelease();
}
