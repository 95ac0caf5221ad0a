/*
 * Adds to the player event listener contract a static helper that defers a channel switch until
 * the live player screen has been created.
 */
package app.dispatch3;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public interface LivePlayerCallbacks extends PlayerEventListener {

    static void switchChannel(PlayerStreamData channelPlayback, LivePlayerActivity livePlayerActivity) {
        // The action is wrapped rather than run at once, so `runWhenCreated` decides when the
        // switch happens.
        livePlayerActivity.runWhenCreated(new ChannelPlaybackAction(channelPlayback, livePlayerActivity));
    }
}
