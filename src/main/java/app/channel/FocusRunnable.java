package app.channel;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Mode 0 makes the thumbnail INVISIBLE, keeping its space, once the player is active. Any other
 * mode shows the thumbnail again and removes the player views.
 */
public final class FocusRunnable implements Function0 {
    public final int mode;
    public final ChannelViewHolder holder;

    public FocusRunnable(ChannelViewHolder channelViewHolder, int n) {
        this.mode = n;
        this.holder = channelViewHolder;
    }

    @Override
    public final Object invoke() {
        int n = this.mode;
        ChannelViewHolder channelViewHolder = this.holder;
        switch (n) {
            default: {
                // Both modes act only while the item still has focus, so a callback that arrives
                // after focus has moved does nothing.
                if (channelViewHolder.itemView.hasFocus()) {
                    View view = channelViewHolder.thumbnailView;
                    view.setVisibility(0);
                    channelViewHolder.playerContainer.removeAllViews();
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        if (channelViewHolder.itemView.hasFocus() && channelViewHolder.playerActive) {
            channelViewHolder.thumbnailView.setVisibility(4);
        }
        return Unit.INSTANCE;
    }
}
