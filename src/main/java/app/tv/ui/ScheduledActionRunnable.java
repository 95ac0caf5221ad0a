/*
 * Runnable that applies a deferred action to one DigitEditText, chosen by the kind fixed at
 * construction.
 */
package app.tv.ui;

/**
 * Delayed DigitEditText action: kind 0 refreshes, any other kind runs onDelayedUpdate.
 */
public final class ScheduledActionRunnable implements Runnable {

    public final DigitEditText target;

    public final int kind;

    public ScheduledActionRunnable(DigitEditText target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0, negative values included, takes the onDelayedUpdate path.
        switch(this.kind) {
            case 0: target.refresh(); break;
            default: GuideView.onDelayedUpdate(target);
        }
    }
}
