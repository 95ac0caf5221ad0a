/*
 * Countdown for the inactivity dialog that shows the seconds left on each tick. After a minute it
 * fires the dialog's timeout callback and dismisses the dialog.
 */
package app.tv.ui;

import android.os.CountDownTimer;

public final class DialogCountdownTimer extends CountDownTimer {

    public final InactivityDialog dialog;

    public DialogCountdownTimer(InactivityDialog inactivityDialog) {
        super(60000L, 1000L);
        this.dialog = inactivityDialog;
    }

    @Override
    public final void onFinish() {
        this.dialog.getOnTimeout().invoke();
        this.dialog.dismiss();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounds to the nearest second: 59400 ms gives 59.4, shown as 59, and 59600 ms shows 60.
        this.dialog.getBinding().text.setText(String.valueOf((int) (float) Math.rint(((float) millisUntilFinished) / 1000f)));
    }
}
