/*
 * Runnable that performs one of two actions on the fragment's scroll container, chosen by the id
 * fixed at construction.
 */
package profile.settings;

import kotlin.reflect.KProperty;

public final class DeferredViewAction implements Runnable {
    public final int actionId;
    public final UserFragment owner;

    public DeferredViewAction(UserFragment userFragment, int i) {
        this.actionId = i;
        this.owner = userFragment;
    }

    @Override
    public final void run() {
        UserFragment owner = this.owner;
        switch (this.actionId) {
            case 0: {
                KProperty[] kPropertyArr = UserFragment.bindingDelegates;
                owner.getBinding().scrollContainer.n(0);
                return;
            }
            // Every id other than 0, negative ones included, clears focus from the container.
            default: {
                KProperty[] kPropertyArr = UserFragment.bindingDelegates;
                owner.getBinding().scrollContainer.clearFocus();
                return;
            }
        }
    }
}
