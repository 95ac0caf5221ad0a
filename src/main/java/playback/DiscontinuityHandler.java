/*
 * A no-argument callback that reports an RTSP discontinuity error to the Media3Player reached
 * through the owner's c field. lambdaId 0 reports the LAN exception, and any other value reports
 * the WAN exception. Both cases attach the current media item's source, or null when no item is
 * set, and return Unit.
 */
package playback;

import com.google.firebase.messaging.t_2;

import net.soldenia.player.media3.rtsp.FbxRtspLanDiscontinuityException;
import net.soldenia.player.media3.rtsp.FbxRtspWanDiscontinuityException;

import kotlin.Unit;

import media.MediaItem;
import media.BasePlayer;

import app.player9.Media3Player;

import kotlin.jvm.functions.Function0;

public final class DiscontinuityHandler implements Function0 {
    public final int lambdaId;
    public final t_2 owner;

    public DiscontinuityHandler(t_2 holder, int i) {
        this.lambdaId = i;
        this.owner = holder;
    }

    @Override
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0: {
                t_2 holder = this.owner;
                BasePlayer player = (Media3Player) holder.c;
                FbxRtspLanDiscontinuityException exception = new FbxRtspLanDiscontinuityException();
                // Reads the player's current item when the handler runs, not when it was created.
                MediaItem item = (MediaItem) ((Media3Player) holder.c).currentMediaItem.getValue();
                player.reportError(item != null ? item.source : null, exception);
                return Unit.INSTANCE;
            }
            default: {
                t_2 holder = this.owner;
                BasePlayer player = (Media3Player) holder.c;
                FbxRtspWanDiscontinuityException exception = new FbxRtspWanDiscontinuityException();
                MediaItem item = (MediaItem) ((Media3Player) holder.c).currentMediaItem.getValue();
                player.reportError(item != null ? item.source : null, exception);
                return Unit.INSTANCE;
            }
        }
    }
}
