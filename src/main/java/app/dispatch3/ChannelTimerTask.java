/*
 * Timer task that, unless the live player screen is finishing, posts a `LivePlayerRunnable` of
 * kind 2 to a handler. The posted runnable then runs on the handler's thread instead of the timer
 * thread.
 */
package app.dispatch3;

import android.os.Handler;

import java.util.TimerTask;

import net.soldenia.androidtv.ui.player.LivePlayerActivity;

public final class ChannelTimerTask extends TimerTask {

    public final LivePlayerActivity activity;

    public final Handler handler;

    public ChannelTimerTask(LivePlayerActivity livePlayerActivity, Handler handler) {
        super();
        this.activity = livePlayerActivity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        LivePlayerActivity livePlayerActivity = this.activity;
        // Ticks that arrive after the screen started finishing post nothing.
        if (livePlayerActivity.isFinishing()) {
            return;
        }
        this.handler.post(new LivePlayerRunnable(livePlayerActivity, 2));
    }
}
