package app.dispatch3;

import net.soldenia.core.model.ChannelData;
import app.util.UiHelpers;
import app.player.LambdaDispatcher;
import app.tv.ui.ExoPlayerControlCallback;
import app.tv.ui.PlayerControlHandler;

/**
 * Operations exposed by the player screen. showChannel takes a boxed Long, so its start time may
 * be null, and updateProgress takes position before duration.
 */
public interface PlayerControls {
    void clearPlayback();

    void hideControls();

    void hidePlayer();

    void onPlaybackEnded();

    void releasePlayer();

    ActionsAvailability resolveChannel(ChannelData channelData);

    void showChannel(PlayerStreamData playerStreamData, Long startTime);

    void showLoading();

    void showPlayback(long position, UiHelpers uiHelpers, LambdaDispatcher lambdaDispatcher, ExoPlayerControlCallback exoPlayerControlCallback, PlayerControlHandler playerControlHandler);

    void updateProgress(long position, long duration);
}
