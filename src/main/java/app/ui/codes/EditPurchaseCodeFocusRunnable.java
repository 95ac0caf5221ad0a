/*
 * Runs one deferred UI step on the edit-purchase-code screen, picked by the action code given at
 * construction. Codes 0 and 1 focus the code input and clear the activity's pending-focus flag.
 * Code 2 hides the progress bar and queues a code-3 run on the input. Any other code clears the
 * input and focuses it again.
 */
package app.ui.codes;

import net.soldenia.androidtv.ui.settings.purchasecode.EditPurchaseCodeActivity;

import reflect.KProperty;

public final class EditPurchaseCodeFocusRunnable implements Runnable {
    public final int action;
    public final EditPurchaseCodeActivity activity;

    public EditPurchaseCodeFocusRunnable(EditPurchaseCodeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditPurchaseCodeActivity activity = this.activity;
        switch (this.action) {
            case 0:
                KProperty[] kPropertyArr = EditPurchaseCodeActivity.delegatedProperties;
                activity.getBinding().codeInput.requestFocus();
                activity.isFocusPending = false;
                return;
            case 1:
                KProperty[] kPropertyArr2 = EditPurchaseCodeActivity.delegatedProperties;
                activity.getBinding().codeInput.requestFocus();
                activity.isFocusPending = false;
                return;
            case 2:
                KProperty[] kPropertyArr3 = EditPurchaseCodeActivity.delegatedProperties;
                // Posting the code-3 step places it on the input view's message queue, so clearing
                // and refocusing run after this step, not inside it.
                activity.getBinding().codeInput.post(new EditPurchaseCodeFocusRunnable(activity, 3));
                // 4 is View.INVISIBLE, so the bar stops showing but keeps its layout space.
                activity.getBinding().progressBar.setVisibility(4);
                return;
            default:
                KProperty[] kPropertyArr4 = EditPurchaseCodeActivity.delegatedProperties;
                activity.getBinding().codeInput.clear();
                activity.getBinding().codeInput.requestFocus();
                return;
        }
    }
}
