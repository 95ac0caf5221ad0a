/*
 * Moves input focus to the locked-channel binding's action button when run. The kind given at
 * construction does not change that outcome, because both branches end in the same requestFocus
 * call.
 */
package app.dispatch3;

import app.player.PlayerIntents;
import net.soldenia.androidtv.databinding.ActivityPlayerLockedChannelBinding;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;
import net.soldenia.androidtv.ui.player.PlaybackPlayerActivity;

public final class LockedChannelFocusRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final ActivityPlayerLockedChannelBinding binding;

    public /* synthetic */ LockedChannelFocusRunnable(ActivityPlayerLockedChannelBinding activityPlayerLockedChannelBinding, int kind) {
        this.kind = kind;
        this.binding = activityPlayerLockedChannelBinding;
    }

    /**
     * This touches a view, so it must run on the thread that owns the binding's view hierarchy.
     */
    @Override // java.lang.Runnable
    public final void run() {
        ActivityPlayerLockedChannelBinding activityPlayerLockedChannelBinding = this.binding;
        switch (this.kind) {
            case 0:
                int defaultIndex = LivePlayerActivity.DEFAULT_CHANNEL_NUMBER;
                activityPlayerLockedChannelBinding.actionButton.requestFocus();
                return;
            default:
                PlayerIntents playerIntents = PlaybackPlayerActivity.Companion;
                activityPlayerLockedChannelBinding.actionButton.requestFocus();
                return;
        }
    }
}
