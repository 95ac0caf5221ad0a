package app.dispatch3;

import app.tv.ui.InactivityDialog;
import net.soldenia.androidtv.ui.player.LivePlayerActivity;

/**
 * Kinds 0 and 1 move focus to the locked channel's button. Other kinds show the inactivity dialog, with
 * LivePlayerAction kinds 4 and 5 as its two actions.
 */
public final class LivePlayerRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final LivePlayerActivity activity;

    public /* synthetic */ LivePlayerRunnable(LivePlayerActivity livePlayerActivity, int kind) {
        this.kind = kind;
        this.activity = livePlayerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LivePlayerActivity livePlayerActivity = this.activity;
        switch (this.kind) {
            case 0:
                livePlayerActivity.getBinding().lockedChannel.actionButton.requestFocus();
                return;
            case 1:
                livePlayerActivity.getBinding().lockedChannel.actionButton.requestFocus();
                return;
            default:
                InactivityDialog inactivityDialog = new InactivityDialog(livePlayerActivity, new LivePlayerAction(livePlayerActivity, 4), new LivePlayerAction(livePlayerActivity, 5));
                inactivityDialog.show();
                // The dialog is stored after show() so the activity can reach the open dialog
                // later; any earlier reference is overwritten.
                livePlayerActivity.inactivityDialog = inactivityDialog;
                return;
        }
    }
}
