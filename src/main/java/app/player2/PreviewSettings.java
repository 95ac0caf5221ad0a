package app.player2;

import content.ContentFormatter;

import net.soldenia.core.services.SharedPrefService;

/**
 * Reads the player preview preference, falling back to the default when it is unset (-1).
 */
public interface PreviewSettings {
    static boolean isPlayerPreviewEnabled() {
        int readEnablePlayerPreview = SharedPrefService.INSTANCE.readEnablePlayerPreview();
        if (readEnablePlayerPreview == -1) {
            return ContentFormatter.playerPreviewDefault;
        }
        // Any stored value other than -1 and 0 counts as enabled, not only 1.
        if (readEnablePlayerPreview != 0) {
            return true;
        }
        return false;
    }
}
