/*
 * Performs one of three UI steps on an UnsubscribeCodeFragment; the index given at construction
 * picks which. Step 0 clears and focuses the code input. Step 1 restores three attempts and queues
 * step 0 on the input. Any other index refocuses the input and clears the submitted state.
 */
package app.subscription;

public final class ViewFocusRunnable implements Runnable {
    public final int index;
    public final UnsubscribeCodeFragment owner;

    public ViewFocusRunnable(UnsubscribeCodeFragment owner, int index) {
        this.index = index; this.owner = owner;
    }

    @Override
    public final void run() {
        UnsubscribeCodeFragment owner = this.owner;
        switch (this.index) {
            case 0: {
                owner.getBinding().codeInput.clear();
                owner.getBinding().codeInput.requestFocus();
                return;
            }
            case 1: {
                // Step 1 and the default branch touch the binding only while the fragment is
                // added.
                if (owner.isAdded()) {
                    owner.attemptsLeft = 3;
                    owner.getBinding().codeInput.post(new ViewFocusRunnable(owner, 0));
                    owner.getBinding().message.setVisibility(4);
                }
                return;
            }
            default: {
                if (owner.isAdded()) {
                    owner.getBinding().codeInput.requestFocus();
                }
                // Runs even when the fragment is no longer added.
                owner.setSubmitted(false);
            }
        }
    }
}
