package app.dispatch3;

import net.soldenia.core.model.ChannelData;
import app.util.UiHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Operations exposed by the player screen. showPlayback checks a seek of the controls: it calls
 * onSeekChecked when the seek may go on, onSeekRejected when it may not, and hands onDebugInfo
 * the anti-ad-skipping debug text (null when none is shown). showChannel takes a boxed Long, so its start time may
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

    void showPlayback(long position, SeekTarget seekTarget, Function1<Object, ?> onSeekChecked, Function0<?> onSeekRejected, Function1<Object, ?> onDebugInfo);

    void updateProgress(long position, long duration);
}
