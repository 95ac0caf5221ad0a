/*
 * Forwards every audio focus change code unchanged to
 * PlayerManager.INSTANCE.dispatchAudioFocusChange, adding no filtering or state of its own.
 */
package net.soldenia.core.services.player;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    @Override
    public final void onAudioFocusChange(int focusChange) {
        PlayerManager.INSTANCE.dispatchAudioFocusChange(focusChange);
    }
}
