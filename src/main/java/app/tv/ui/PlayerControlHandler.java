/*
 * Single callback type for the player control view's time bar and buttons, where kind picks the
 * action. Kinds 0, 1 and any other value outside 0 to 3 delegate to ExoPlayerControlView's
 * setupTimeBar lambdas. That last case receives the argument as a String. Kind 2 toggles playback
 * and kind 3 seeks to a Long position. Both then refresh the time bar with PlayerManager's current
 * playing state.
 */
package app.tv.ui;

import app.dispatch3.PlayerStreamData;
import app.dispatch3.PlayerControls;
import app.timebar.TimeBarUpdater;
import kotlin.jvm.functions.Function1;
import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.core.services.player.PlayerManager;
import kotlin.Unit;

public final class PlayerControlHandler implements Function1 {

    /**
     * Fixed at construction; the argument to invoke is ignored for kinds 0 to 2.
     */
    public final int kind;

    public final ExoPlayerControlView playerView;

    public PlayerControlHandler(ExoPlayerControlView view, int kind) {
        this.kind = kind;
        this.playerView = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch(this.kind) {
            case 0: ExoPlayerControlView.setupTimeBar$lambda$11(this.playerView); break;
            case 1: ExoPlayerControlView.setupTimeBar$lambda$10(this.playerView); break;
            case 2: {
                ExoPlayerControlView view = this.playerView;
                PlayerControls controls = view.playerControls;
                if (controls != null) {
                    controls.togglePlayback();
                }
                // The playing state is read after the toggle, so the time bar shows the new state.
                // This refresh runs even when playerControls is null.
                boolean playing = PlayerManager.INSTANCE.isPlaying();
                TimeBarUpdater.update(view.timeBarUpdater, 0L, playing, 1);
                break;
            }
            case 3: {
                // Throws ClassCastException if the argument is not a Long.
                Long position = (Long) obj;
                ExoPlayerControlView view = this.playerView;
                PlayerStreamData playback = view.currentPlayback;
                // Without a current playback nothing happens, not even the refresh; a missing
                // playerControls only skips the seek.
                if (playback != null) {
                    PlayerControls controls = view.playerControls;
                    if (controls != null) {
                        controls.seekTo(playback, position);
                    }
                    boolean playing = PlayerManager.INSTANCE.isPlaying();
                    TimeBarUpdater.update(view.timeBarUpdater, 0L, playing, 1);
                }
                break;
            }
            default: ExoPlayerControlView.setupTimeBar$lambda$7(this.playerView, (String) obj); break;
        }
        return Unit.INSTANCE;
    }
}
