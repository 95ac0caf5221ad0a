/*
 * Callback that swaps a channel row between its still image and its player frame depending on
 * mode, acting only while the row holds focus.
 */
package app.channel;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FocusRunnable implements Function0<Unit> {
    public final int mode;
    public final ChannelViewHolder holder;

    public FocusRunnable(ChannelViewHolder channelViewHolder, int mode) {
        this.mode = mode;
        this.holder = channelViewHolder;
    }

    @Override
    public final Unit invoke() {
        int mode = this.mode;
        ChannelViewHolder channelViewHolder = this.holder;
        switch (mode) {
            // Any mode other than 0: with focus, show the image again and empty the frame,
            // dropping whatever views were in it.
            default: {
                if (channelViewHolder.itemView.hasFocus()) {
                    View view = channelViewHolder.getImage$androidtv();
                    view.setVisibility(View.VISIBLE);
                    channelViewHolder.getFrame$androidtv().removeAllViews();
                }
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // Mode 0 also needs an active player; INVISIBLE hides the image but keeps its space in the
        // layout.
        if (channelViewHolder.itemView.hasFocus() && channelViewHolder.getPlayerActive()) {
            channelViewHolder.getImage$androidtv().setVisibility(View.INVISIBLE);
        }
        return Unit.INSTANCE;
    }
}
