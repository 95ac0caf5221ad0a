/*
 * Runs one UI step on a VodPurchaseCodeFragment's code input, chosen by the action code:
 * resetting, focusing and clearing the fragment's pending fields. Action 0 posts an action-1
 * instance to the input view, so the reset and focus run on a later message-queue pass.
 */
package app.callbacks2;

import kotlin.reflect.KProperty;

public final class ViewUpdateRunnable implements Runnable {
    public final int action;
    public final VodPurchaseCodeFragment fragment;

    public ViewUpdateRunnable(VodPurchaseCodeFragment vodPurchaseCodeFragment, int action) {
        this.action = action;
        this.fragment = vodPurchaseCodeFragment;
    }

    @Override
    public final void run() {
        KProperty[] delegatedProperties = VodPurchaseCodeFragment.delegatedProperties;
        VodPurchaseCodeFragment vodPurchaseCodeFragment = this.fragment;
        switch (this.action) {
            case 0:
                // When the fragment is no longer added, action 0 does nothing, leaving
                // pendingReset as is.
                if (vodPurchaseCodeFragment.isAdded()) {
                    vodPurchaseCodeFragment.pendingReset = null;
                    vodPurchaseCodeFragment.getBinding().codeInput.post(new ViewUpdateRunnable(vodPurchaseCodeFragment, 1));
                    // 8 is View.GONE, so the enter text is hidden and takes no layout space.
                    vodPurchaseCodeFragment.getBinding().enterText.setVisibility(8);
                    return;
                }
                return;
            case 1:
                // Action 1 skips the isAdded check; in this file only action 0 posts it, after
                // that check.
                vodPurchaseCodeFragment.getBinding().codeInput.reset();
                vodPurchaseCodeFragment.getBinding().codeInput.requestFocus();
                return;
            case 3:
                if (vodPurchaseCodeFragment.isAdded()) {
                    vodPurchaseCodeFragment.getBinding().codeInput.requestFocus();
                }
                return;
            case 4:
                if (vodPurchaseCodeFragment.isAdded()) {
                    vodPurchaseCodeFragment.getBinding().codeInput.requestFocus();
                }
                vodPurchaseCodeFragment.focusPending = false;
                return;
            // Action 2 and any code above 4 land here and act like action 4.
            default:
                if (vodPurchaseCodeFragment.isAdded()) {
                    vodPurchaseCodeFragment.getBinding().codeInput.requestFocus();
                }
                vodPurchaseCodeFragment.focusPending = false;
                return;
        }
    }
}
