/*
 * Runs one of three UI steps on a PlayerCydaZaActivity's code-entry screen, chosen by the action
 * number. Action 0 focuses the code input and clears awaitingCode. Action 1 restores the attempt
 * count, hides the error message and posts action 2. Any other value clears the code input and
 * focuses it.
 */
package app.cydaza;

import net.soldenia.androidtv.ui.player.cydaza.PlayerCydaZaActivity;

public final class CydaZaRunnable implements Runnable {
    public final int action;
    public final PlayerCydaZaActivity activity;

    public CydaZaRunnable(PlayerCydaZaActivity playerCydaZaActivity, int value) {
        this.action = value;
        this.activity = playerCydaZaActivity;
    }

    @Override
    public final void run() {
        PlayerCydaZaActivity playerCydaZaActivity = this.activity;
        int intValue = this.action;
        switch (intValue) {
            case 0:
                PlayerCydaZaActivity.Companion parentalIntents = PlayerCydaZaActivity.Companion;
                playerCydaZaActivity.getBinding().codeInput.requestFocus();
                playerCydaZaActivity.awaitingCode = false;
                return;
            case 1:
                // Restores the attempt count, then resets the input on the next frame.
                playerCydaZaActivity.remainingAttempts = 3;
                playerCydaZaActivity.getBinding().codeInput.post(new CydaZaRunnable(playerCydaZaActivity, 2));
                // 4 is View.INVISIBLE, so the hidden message still keeps its space in the layout.
                playerCydaZaActivity.getBinding().errorMessage.setVisibility(4);
                return;
            default:
                PlayerCydaZaActivity.Companion playerIntents = PlayerCydaZaActivity.Companion;
                playerCydaZaActivity.getBinding().codeInput.clear();
                playerCydaZaActivity.getBinding().codeInput.requestFocus();
                return;
        }
    }
}
